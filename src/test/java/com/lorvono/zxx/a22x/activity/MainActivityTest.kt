package com.lorvono.zxx.a22x.activity

import android.os.Looper
import android.view.View
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.net.ServerSocket
import stubs.device.Device

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private var controller: ActivityController<MainActivity>? = null
    private var device: Device? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
        device?.stop()
    }

    /** Starts the screen; with no device given, neither link can connect. */
    private fun start(device: RemoteDevice = RemoteDevice("", "")): MainActivity {
        ConfigRepo.setDevice(device)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller!!.get()
    }

    @Test
    fun playsOnlyWhenBothLinksAreUpAndPlayEndResets() {
        val activity = start()
        val btnPlay = activity.findViewById<View>(R.id.btn_play)
        activity.handleThermalState(ThermalState.Prepared)
        activity.handleThermalState(ThermalState.Playing)
        assertFalse(activity.isPlaying())
        assertTrue(activity.isLoading())
        activity.handleCmdState(CmdState.Connected)
        assertTrue(activity.isPlaying())
        assertEquals(View.GONE, btnPlay.visibility)

        activity.handleCmdState(CmdState.Unconnected)
        assertTrue(activity.isPlayEnd())
        assertEquals(View.VISIBLE, btnPlay.visibility)
        // everything was reset: the command link alone does not play again
        activity.handleCmdState(CmdState.Connected)
        assertFalse(activity.isPlaying())
    }

    @Test
    fun playEndEndsTheRecording() {
        val activity = start()
        val recordMenu = activity.findViewById<View>(R.id.layout_menus_record_layout)
        activity.handleCmdState(CmdState.Connected)
        activity.handleThermalState(ThermalState.Playing)
        activity.startRecord()
        recordMenu.visibility = View.VISIBLE
        activity.handleThermalState(ThermalState.PlayEnd)
        assertEquals(View.INVISIBLE, recordMenu.visibility)
    }

    @Test
    fun aFrameFromThePlayerReachesTheRenderThread() {
        val ports = List(5) { ServerSocket(0).use { it.localPort } }
        listOf("cmdPort", "streamPort", "discoveryPort", "httpPort", "ftpPort").forEachIndexed { i, p ->
            System.setProperty("device.$p", ports[i].toString())
        }
        device = Device.start()
        ConfigRepo.mediaWidth = 1
        val activity = start(RemoteDevice("127.0.0.1", "rtsp://127.0.0.1:${ports[1]}/stream/av1_0"))
        val deadline = System.currentTimeMillis() + 5000
        while (ConfigRepo.mediaWidth == 1 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(256, ConfigRepo.mediaWidth)
        assertFalse(activity.isPlayEnd())
    }
}
