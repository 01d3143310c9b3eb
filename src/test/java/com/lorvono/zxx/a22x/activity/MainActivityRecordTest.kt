package com.lorvono.zxx.a22x.activity

import android.os.Looper
import android.view.View
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.media2.helper.MediaHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.shadows.StandInVideoEncoder

@RunWith(RobolectricTestRunner::class)
class MainActivityRecordTest {
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    private fun waitFor(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return condition()
    }

    @Test
    fun recordingStartStopDrivesTheMenusAndLeavesAListedVideo() {
        StandInVideoEncoder.install()
        ConfigRepo.setDevice(RemoteDevice("", ""))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        activity.handleCmdState(CmdState.Connected)
        activity.handleThermalState(ThermalState.Playing)
        val frame = ByteArray(64 * 48 * 4) { if (it % 4 == 0 || it % 4 == 3) -1 else 0 }
        activity.handleThermalBytes(frame, 64, 48)
        val recordMenu = activity.findViewById<View>(R.id.layout_menus_record_layout)
        val settings = activity.findViewById<View>(R.id.go_setting_btn)

        activity.findViewById<View>(R.id.capture_record_module_change).performClick()
        activity.findViewById<View>(R.id.photo_record_menu_btn).performClick()
        assertEquals(View.VISIBLE, recordMenu.visibility)
        assertEquals(View.INVISIBLE, settings.visibility)
        assertTrue(waitFor { MediaHelper.queryVideos().singleOrNull()?.let { it.length() > 0 } == true })

        // a photo while recording
        activity.findViewById<View>(R.id.photo_menu_btn2).performClick()
        assertEquals(1, MediaHelper.queryImages().size)

        activity.findViewById<View>(R.id.record_stop_menu_btn).performClick()
        assertEquals(View.INVISIBLE, recordMenu.visibility)
        assertEquals(View.VISIBLE, settings.visibility)
        assertEquals(1, MediaHelper.queryVideos().size)
    }
}
