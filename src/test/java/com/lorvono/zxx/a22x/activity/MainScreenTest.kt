/*
 * Drives the main screen the way a user would, through Launcher steps that tap views by ID or
 * text, against a Device started for each test instance. mainScreen sets the device to loopback,
 * taps start, and waits until CMDProcess is connected and the distance mode reads CLOSE. The tests
 * cover a palette committed only on the device's OK, the distance unit with single ranging, a
 * picture that stays upright after the device turns, and a chosen language carried to later
 * screens. tearDown releases the link, stops the device and resets the language to English.
 */
package com.lorvono.zxx.a22x.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.TextView
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceUnit
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.process.CMDProcess
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.waitFor
import com.lorvono.zxx.a22x.R
import com.ralbenex.hti.module.basic2.util.language.LanguageRepo
import com.ralbenex.hti.module.cmd.CmdService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import stubs.launcher.Launcher
import java.util.Locale

/**
 * The main screen's menus as a user taps them, against the device stand-in, on the
 * launcher's phone screen (on Robolectric's smaller default one the settings dialog's language list is
 * below its fold, where a tap does not reach without a scroll).
 */
@RunWith(Launcher.Host::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MainScreenTest {
    /**
     * Started in a field initializer, so each test instance has its own device before any launcher
     * step.
     */
    private val device = Device.start()

    @After
    fun tearDown() {
        CmdService.instance.releaseConnect()
        device.stop()
        LanguageRepo.saveLocal(Locale.ENGLISH)
    }

    private fun mainScreen(rtsp: String = ""): Launcher {
        // The URL defaults to empty, so only the rotation test gets a stream.
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", rtsp))
        return Launcher.start().apply {
            step("tap start_btn")
            // Waits for both the link and the CLOSE distance mode before the test's first tap.
            assertTrue(waitFor(10) { CMDProcess.instance.isConnect() && ConfigRepo.distanceMode == DistanceMode.CLOSE })
        }
    }

    @Test
    fun aPaletteIsStoredOnlyOnTheDevicesOk() {
        val launcher = mainScreen()
        launcher.step("tap palette_menu_btn")
        launcher.step("tap Fire hot")
        assertTrue(waitFor(5) { ConfigRepo.palette == PaletteType.FIRE_HOT })
        // Parameter 0x02 on the device holds the palette value.
        assertEquals(PaletteType.FIRE_HOT.value, device.param(0x02))

        device.failSets(true)
        launcher.step("tap palette_menu_btn")
        launcher.step("tap Black hot")
        // With sets refused, the failure toast appears and the stored palette stays FIRE_HOT.
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "Settings were not saved" })
        assertEquals(PaletteType.FIRE_HOT, ConfigRepo.palette)
    }

    @Test
    fun singleRangingShowsTheDistanceInTheChosenUnit() {
        val launcher = mainScreen()
        launcher.step("tap go_setting_btn")
        launcher.step("tap Foot (ft)")
        // Parameter 0x09 holds the distance unit, which must read 1 after Foot is chosen.
        assertTrue(waitFor(5) { device.param(0x09) == 1 })
        assertEquals(DistanceUnit.FOOT, ConfigRepo.distanceUnit)

        launcher.step("tap btn_ruler")
        launcher.step("tap Single")
        val distance = launcher.top()!!.findViewById<TextView>(R.id.text_distance)
        // Polls until the distance text carries the chosen unit's suffix.
        assertTrue(waitFor(5) { distance.text.endsWith("ft") })
        assertEquals(View.VISIBLE, distance.visibility)
        assertEquals(DistanceMode.SINGLE, ConfigRepo.distanceMode)
    }

    /** Mean brightness of the live picture's top and bottom tenth as the screen shows it (white hot: warm is bright). */
    private fun topAndBottom(render: View): Pair<Int, Int> {
        // Draws the view into an offscreen bitmap; NATIVE graphics mode is needed for the pixels
        // to be real.
        val shot = Bitmap.createBitmap(render.width, render.height, Bitmap.Config.ARGB_8888).also { render.draw(Canvas(it)) }
        // Keeps the rows whose middle pixel is not black, so black bars above and below the
        // picture are left out.
        val rows = (0 until render.height).filter { shot.getPixel(render.width / 2, it) and 0xFFFFFF != 0 }
        // Fewer than 20 rows means no picture yet; 0 to 0 fails the bottom > top + 20 check, so
        // waitFor keeps polling.
        if (rows.size < 20) return 0 to 0
        // A band is a tenth of the picture rows, so 200 rows give 20. mean sums the low (blue)
        // byte over band rows across the full width, then divides by band and width.
        val band = rows.size / 10
        fun mean(from: Int) = (from until from + band).sumOf { y -> (0 until render.width).sumOf { shot.getPixel(it, y) and 0xFF } } / band / render.width
        // The bottom band starts band rows before the last picture row, so it ends one row short
        // of it.
        return mean(rows.first()) to mean(rows.last() - band)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aTurnedDeviceIsShownUpright() {
        // The stream port comes from device.streamPort, falling back to 8554.
        val launcher = mainScreen("rtsp://127.0.0.1:${Integer.getInteger("device.streamPort", 8554)}/stream/av1_0")
        val render = launcher.top()!!.findViewById<View>(R.id.layout_render)
        // the stand-in's scene: cool sky above warm ground
        assertTrue(waitFor(10) { topAndBottom(render).let { (top, bottom) -> bottom > top + 20 } })
        device.turn()
        // The device turning must reach ConfigRepo as isRotate before the picture is checked
        // again.
        assertTrue(waitFor(5) { ConfigRepo.isRotate })
        waitFor(1) { false } // frames drawn since the turn
        // The same brighter-bottom check as before the turn: the screen must undo the rotation.
        assertTrue(topAndBottom(render).let { (top, bottom) -> bottom > top + 20 })
    }

    @Test
    fun theChosenLanguageIsKeptForTheNextScreens() {
        val launcher = mainScreen()
        launcher.step("tap go_setting_btn")
        // The first language tap uses its English label; the second finds its entry by a Chinese
        // label, which needs the first choice to have taken effect.
        launcher.step("tap Chinese")
        launcher.step("tap go_setting_btn")
        launcher.step("tap 中文")
        launcher.step("back")
        // A long press opens SettingsActivity, whose label is then tapped in Chinese, showing that
        // the choice outlived the screen.
        launcher.step("long-press go_setting_btn")
        assertTrue(launcher.top() is SettingsActivity)
        launcher.step("tap 设置")
    }
}
