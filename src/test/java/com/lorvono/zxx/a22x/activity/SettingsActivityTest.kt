/*
 * Tests SettingsActivity's save and back handling. open starts the app and the StateInitializer,
 * builds the screen, and idles the main looper 600 ms so the delayed read-back has filled the
 * switches before any edit. The first test connects CMDProcess to a Device and shows that a
 * hotspot-tracking change reaches ConfigRepo and device parameter 0x0E only on success; on failure
 * a toast appears and nothing changes. The second applies each of the seven current values in turn
 * after initCurrentStatus and expects back to open a dialog, while back with no edit finishes the
 * screen.
 */
package com.lorvono.zxx.a22x.activity

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.lorvono.center.a22x.cmd.sub.CalibrationSettingType
import com.lorvono.center.a22x.cmd.sub.PictureToPicturePositionType
import com.lorvono.center.a22x.cmd.sub.RAVType
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.process.CMDProcess
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.basic2.state.StateInitializer
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.hti.module.cmd.service.TcpService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import java.time.Duration

/** The settings screen: one 0x37 save, committed on result 1 only; the unsaved-changes prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {
    /**
     * Nullable, since only the save test starts a device.
     */
    private var device: Device? = null

    @After
    fun tearDown() {
        CmdService.instance.releaseConnect()
        device?.stop()
    }

    private fun open(): SettingsActivity {
        // The StateInitializer is created on the application that startApp returns, before the
        // screen is built.
        startApp().also { StateInitializer().create(it) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // the switches take edits once the delayed read-back has run
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return activity
    }

    /**
     * Depth-first search of the view tree for the first TextView whose text is exactly this
     * string, or null if there is none.
     */
    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    @Test
    fun saveIsCommittedOnlyWhenTheDeviceAnswersResultOne() {
        // Type AT220, device parameter 0x0E at 0 and the local value false, so both sides start
        // with tracking off.
        System.setProperty("device.type", "AT220")
        device = Device.start().also { it.setParam(0x0E, 0) }
        ConfigRepo.hotspotTracking = false
        val activity = open()
        // The service and device address are set after the screen opens; CMDProcess.start then
        // makes the connection.
        hostService(TcpService::class.java)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", ""))
        CMDProcess.instance.start(activity)
        assertTrue(waitFor(10) { CMDProcess.instance.isConnect() })
        // The Save button is found by its English text.
        val save = activity.window.decorView.withText("Save")!!
        val switch = activity.findViewById<View>(R.id.hotspot_tracking_switch)

        // One switch tap and Save send the change; the device's result 1 commits it locally and on
        // parameter 0x0E.
        switch.performClick()
        save.performClick()
        assertTrue(waitFor(5) { ConfigRepo.hotspotTracking })
        assertEquals(1, device!!.param(0x0E))

        device!!.failSets(true)
        // The switch goes back off, but the save fails, so the toast shows and the local value
        // stays true.
        switch.performClick()
        save.performClick()
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "Settings were not saved" })
        assertTrue(ConfigRepo.hotspotTracking)
    }

    @Test
    fun leavingAsksFirstWhenAnyOfTheSevenValuesChanged() {
        val activity = open()
        // Each edit moves one of the seven values to a different one, so any single change counts
        // as unsaved.
        val edits = listOf<SettingsActivity.() -> Unit>(
            { currentPictureToPicture = !currentPictureToPicture },
            { currentPictureToPicturePosition = if (currentPictureToPicturePosition == PictureToPicturePositionType.CENTER_LEFT) PictureToPicturePositionType.CENTER_RIGHT else PictureToPicturePositionType.CENTER_LEFT },
            { currentHotspotTracking = !currentHotspotTracking },
            { currentElectronicCompass = !currentElectronicCompass },
            { currentRAVFun = if (currentRAVFun == RAVType.OPEN) RAVType.CLOSE else RAVType.OPEN },
            { currentIconOcclusion = !currentIconOcclusion },
            { currentCalibrationSetting = if (currentCalibrationSetting == CalibrationSettingType.X5) CalibrationSettingType.X10 else CalibrationSettingType.X5 },
        )
        edits.forEach { edit ->
            activity.initCurrentStatus()
            activity.edit()
            activity.doBack()
            // Runs the posted work so the prompt from doBack is showing.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(activity.isFinishing)
            // Dismissed, so the next round checks a fresh dialog and not this one.
            ShadowDialog.getLatestDialog().apply { assertTrue(isShowing) }.dismiss()
        }
        // With nothing changed, back finishes the screen without asking.
        activity.initCurrentStatus()
        activity.doBack()
        assertTrue(activity.isFinishing)
    }
}
