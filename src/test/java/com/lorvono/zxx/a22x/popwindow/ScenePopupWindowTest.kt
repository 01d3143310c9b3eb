/*
 * Tests ScenePopupWindow on an app started by startApp. One test runs an AT220 Device server with
 * parameter 0x0B set to 10 and connects CMDProcess over TcpService. It checks that the brightness
 * read back is stored in ConfigRepo and shown by the popup. The other test switches ConfigRepo's
 * device type and checks the zoom tab's seekbar range.
 */
package com.lorvono.zxx.a22x.popwindow

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.process.CMDHandle
import com.lorvono.center.a22x.process.CMDProcess
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.hti.module.cmd.service.TcpService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import java.time.Duration

/** The scene popup: values read back from the device, and the AT222 zoom range. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScenePopupWindowTest {
    private var device: Device? = null

    @After
    fun tearDown() {
        // The CmdService connection is released before the server it talks to is stopped.
        CmdService.instance.releaseConnect()
        device?.stop()
    }

    private fun activity(): AppCompatActivity {
        startApp()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the activity is created with the app theme.
        controller.get().setTheme(R.style.AppTheme)
        // A bare View as content gives the window a decorView for the popup to anchor to.
        return controller.setup().get().also { it.setContentView(View(it)) }
    }

    @Test
    fun topBrightnessFromTheDeviceIsStoredAndShown() {
        // Chosen before Device.start so the server reports this device type.
        System.setProperty("device.type", "AT220")
        device = Device.start().also { it.setParam(0x0B, 10) }
        val activity = activity()
        hostService(TcpService::class.java)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", ""))
        // X5 is saved first, so reading X10 afterwards shows the value came from the device.
        ConfigRepo.saveBrightness(BrightnessType.X5)
        val params = mutableListOf<Byte>()
        // This handle only records the bytes passed to handleGetParamComplete. Every other
        // callback is a no-op.
        CMDProcess.instance.setHandle(object : CMDHandle {
            override fun handleGetParamComplete(param: Byte) { params += param }
            override fun handleCmdState(state: CmdState) = Unit
            override fun handleDeviceInfo() = Unit
            override fun handleConnectFailed() = Unit
            override fun handleLoadComplete(param: Byte) = Unit
            override fun handleResetShutterComplete(success: Boolean) = Unit
            override fun handleDistance(distance: Int) = Unit
            override fun handleSetConfigComplete(success: Boolean, param: Byte) = Unit
            override fun handleDisconnect() = Unit
        })
        CMDProcess.instance.start(activity)
        assertTrue(waitFor(10) { 0x0B.toByte() in params })
        assertEquals(BrightnessType.X10, ConfigRepo.brightness)

        val popup = ScenePopupWindow(activity).build()
        popup.show(activity.window.decorView)
        // Runs the main-looper work posted within 100 ms, so the popup's views are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // A device value of 10 shows as seekbar progress 9, one below the number in the hint text.
        assertEquals(9, popup.binding.seekbar.progress)
        assertEquals("Brightness: 10", popup.binding.hintTv.text.toString())
    }

    @Test
    fun zoomHasThreeStepsOnAnAT222Only() {
        val activity = activity()
        val popup = ScenePopupWindow(activity).build()
        // Tab 2 is the zoom tab. On an AT222 its max is 2, giving the three steps 0, 1 and 2.
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", "", type = DeviceType.AT222))
        popup.binding.tablelayoutLayout.getTabAt(2)!!.select()
        assertEquals(2, popup.binding.seekbar.max)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", "", type = DeviceType.AT221))
        // Selecting another tab first makes tab 2 a fresh selection. Selecting the tab that is
        // already selected only counts as a reselect, so the range would not be read again.
        popup.binding.tablelayoutLayout.getTabAt(0)!!.select()
        popup.binding.tablelayoutLayout.getTabAt(2)!!.select()
        assertEquals(3, popup.binding.seekbar.max)
    }
}
