/*
 * Exercises MainActivity's play state by calling handleThermalState and handleCmdState directly,
 * with an empty device so neither link connects. Playing needs both the player at Playing and the
 * command link Connected. Losing the link or reaching PlayEnd resets all states, shows the play
 * and settings buttons and hides the record menu. The last test starts the Device on free ports
 * and checks that a real stream frame reaches the render thread, which writes its size into
 * ConfigRepo. tearDown destroys the screen, stops any device and clears the port properties.
 */
package com.lorvono.zxx.a22x.activity

import android.app.Application
import android.view.View
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.cmd.service.TcpService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import java.net.ServerSocket
import stubs.device.Device

/** The main screen: play state from both links, and the live picture from the player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityTest {
    /**
     * Assigned by open(); every test has to call it, because tearDown reads this unconditionally.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private var device: Device? = null

    @Before
    fun setUp() {
        startApp()
        hostService(TcpService::class.java)
    }

    @After
    fun tearDown() {
        controller.pause().stop().destroy()
        device?.stop()
        PORTS.forEach { System.clearProperty("device.$it") }
    }

    /** Opens the screen; with no device address neither link connects, so the test drives the handlers. */
    private fun open(device: RemoteDevice = RemoteDevice("", "")): MainActivity {
        ConfigRepo.setDevice(device)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        return controller.get()
    }

    @Test
    fun playsOnlyWhenBothLinksAreUpAndPlayEndResets() {
        val activity = open()
        val btnPlay = activity.findViewById<View>(R.id.btn_play)
        activity.handleThermalState(ThermalState.Prepared)
        activity.handleThermalState(ThermalState.Playing)
        // The player alone is not enough: without the command link the screen stays loading.
        assertFalse(activity.isPlaying())
        assertTrue(activity.isLoading())
        activity.handleCmdState(CmdState.Connected)
        assertTrue(activity.isPlaying())
        assertEquals(View.GONE, btnPlay.visibility)

        // Losing the command link after playing ends playback.
        activity.handleCmdState(CmdState.Unconnected)
        assertTrue(activity.isPlayEnd())
        assertEquals(View.VISIBLE, btnPlay.visibility)
        // every state was reset: the command link alone does not play again
        activity.handleCmdState(CmdState.Connected)
        assertFalse(activity.isPlaying())
        // the play button starts loading again
        btnPlay.performClick()
        assertTrue(activity.isLoading())
        assertEquals(View.GONE, btnPlay.visibility)
    }

    @Test
    fun playEndEndsTheRecording() {
        val activity = open()
        val recordMenu = activity.findViewById<View>(R.id.layout_menus_record_layout)
        activity.handleCmdState(CmdState.Connected)
        activity.handleThermalState(ThermalState.Playing)
        activity.startRecord()
        // The test shows the record menu itself, so the assert below sees PlayEnd hide it again.
        recordMenu.visibility = View.VISIBLE
        activity.handleThermalState(ThermalState.PlayEnd)
        assertEquals(View.INVISIBLE, recordMenu.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.go_setting_btn).visibility)
    }

    @Test
    fun aFrameFromThePlayerReachesTheRenderThread() {
        // Five free port numbers; each ServerSocket(0) is closed at once, keeping only its number.
        val ports = List(5) { ServerSocket(0).use { it.localPort } }
        // The order is fixed by PORTS: index 1 is streamPort, so ports[1] is the port in the RTSP
        // URL below.
        PORTS.forEachIndexed { i, p ->
            System.setProperty("device.$p", ports[i].toString())
        }
        device = Device.start()
        // Set to 1 first, so the wait passes only once the render thread has written the 256×192
        // frame size.
        ConfigRepo.mediaWidth = 1
        open(RemoteDevice("", "rtsp://127.0.0.1:${ports[1]}/stream/av1_0"))
        // the render thread takes the frame size as the media size
        assertTrue(waitFor(10) { ConfigRepo.mediaWidth == 256 && ConfigRepo.mediaHeight == 192 })
    }

    private companion object {
        /**
         * Property suffixes under "device."; streamPort must stay second, because the frame test
         * reads ports[1].
         */
        val PORTS = listOf("cmdPort", "streamPort", "discoveryPort", "httpPort", "ftpPort")
    }
}
