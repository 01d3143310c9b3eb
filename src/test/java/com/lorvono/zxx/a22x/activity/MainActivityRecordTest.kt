/*
 * Checks recording end to end on MainActivity with no device. The test marks both links up by
 * calling the handlers directly and feeds one frame, with the StandInVideoEncoder shadow
 * installed. It then taps the mode switch and the record button, and waits until MediaHelper lists
 * one video with data. After that it takes a photo while recording, stops, and checks that the
 * record menu and the settings button swap visibility back.
 */
package com.lorvono.zxx.a22x.activity

import android.app.Application
import android.view.View
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.cmd.service.TcpService
import com.ralbenex.hti.module.media2.helper.MediaHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stubs.shadows.StandInVideoEncoder

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MainActivityRecordTest {
    /**
     * Nullable, so tearDown skips the teardown when the test failed before building the screen.
     */
    private var controller: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        controller?.pause()?.stop()?.destroy()
    }

    @Test
    fun recordingStartStopDrivesTheMenusAndLeavesAListedVideo() {
        startApp()
        hostService(TcpService::class.java)
        // Installed before the activity is built, so recording runs on this encoder.
        StandInVideoEncoder.install()
        ConfigRepo.setDevice(RemoteDevice("", ""))
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller!!.get()
        activity.handleCmdState(CmdState.Connected)
        activity.handleThermalState(ThermalState.Playing)
        // A 64×48 frame of 4-byte pixels, where bytes 0 and 3 of each pixel are -1 and the middle
        // two are 0: 12,288 bytes in all.
        val frame = ByteArray(64 * 48 * 4) { if (it % 4 == 0 || it % 4 == 3) -1 else 0 }
        activity.handleThermalBytes(frame, 64, 48)
        val recordMenu = activity.findViewById<View>(R.id.layout_menus_record_layout)
        val settings = activity.findViewById<View>(R.id.go_setting_btn)

        // Switches the capture mode before the record tap.
        activity.findViewById<View>(R.id.capture_record_module_change).performClick()
        activity.findViewById<View>(R.id.photo_record_menu_btn).performClick()
        assertEquals(View.VISIBLE, recordMenu.visibility)
        assertEquals(View.INVISIBLE, settings.visibility)
        // Waits up to 20 s for exactly one video with data; singleOrNull gives null for none or
        // for several.
        assertTrue(waitFor(20) { MediaHelper.queryVideos().singleOrNull()?.let { it.length() > 0 } == true })

        // a photo while recording
        activity.findViewById<View>(R.id.photo_menu_btn2).performClick()
        // The photo taken mid-recording is stored as the only image.
        assertEquals(1, MediaHelper.queryImages().size)

        activity.findViewById<View>(R.id.record_stop_menu_btn).performClick()
        assertEquals(View.INVISIBLE, recordMenu.visibility)
        assertEquals(View.VISIBLE, settings.visibility)
        // Stopping must not add a second video.
        assertEquals(1, MediaHelper.queryVideos().size)
    }
}
