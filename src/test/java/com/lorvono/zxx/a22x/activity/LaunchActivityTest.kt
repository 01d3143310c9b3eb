/*
 * Runs the launch screen under the Launcher.Host runner and steps through it by tapping views by
 * ID. The tests check that start leads to MainActivity, and that after the first open the launch
 * screen shows again unless the configured device host is an address of this machine. They also
 * check that a tip appears on the live activity and not on a destroyed one.
 */
package com.lorvono.zxx.a22x.activity

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.wifi.WifiManager
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.tips
import com.lorvono.zxx.a22x.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import java.net.Inet4Address
import java.net.NetworkInterface
import stubs.launcher.Launcher

@RunWith(Launcher.Host::class)
class LaunchActivityTest {

    @Test
    fun startOpensWifiSettingsThenMain() {
        val launcher = Launcher.start()
        assertTrue(launcher.top() is LaunchActivity)
        launcher.step("tap start_btn")
        assertTrue(launcher.top() is MainActivity)
    }

    @Test
    fun afterFirstOpenOnlyTheDeviceNetworkSkipsTheLaunchScreen() {
        Launcher.start().step("tap start_btn")
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        assertTrue(wifi.isWifiEnabled)
        // The first run has been recorded, so later starts no longer count as a first open.
        assertFalse(ConfigRepo.fistOpen)
        assertTrue(Launcher.start().top() is LaunchActivity)
        // the device's address on this machine's own network: straight to the main screen
        val own = NetworkInterface.getNetworkInterfaces().toList().flatMap { it.inetAddresses.toList() }
            .first { it is Inet4Address && !it.isLoopbackAddress }
        // Takes the first non-loopback IPv4 address of this host, so the test needs the machine to
        // have one.
        System.setProperty("a22x.deviceHost", own.hostAddress)
        try {
            assertTrue(Launcher.start().top() is MainActivity)
        } finally {
            // Put back to loopback in finally, so a failed assert still leaves the usual value.
            System.setProperty("a22x.deviceHost", "127.0.0.1")
        }
    }

    @Test
    fun aTipIsShownOnTheScreenThatAsksForIt() {
        val first = Robolectric.buildActivity(LaunchActivity::class.java).setup()
        first.get().tips(R.string.launcher_start_wifi_failed)
        // The first screen is destroyed after its tip, so a tip that stayed tied to it would not
        // be the dialog found below.
        first.pause().stop().destroy()
        val second = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        second.tips(R.string.launcher_start_wifi_failed)
        val shown = ShadowDialog.getLatestDialog()
        assertTrue(shown.isShowing)
        // Walks the dialog's context chain through ContextWrapper base contexts until it reaches
        // an Activity, which must be the second screen.
        assertSame(second, generateSequence(shown.context) { (it as? ContextWrapper)?.baseContext }.first { it is Activity })
    }
}
