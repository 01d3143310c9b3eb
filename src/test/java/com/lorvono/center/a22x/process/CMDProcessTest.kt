/*
 * Drives CMDProcess over TcpService against the Device from stubs.device on loopback, and records
 * everything its CMDHandle reports. setUp runs in a fixed order: the system properties go before
 * Device.start, then the device's palette is set to RAINBOW while the local store holds WHITE_HOT,
 * then the app, service and device address are set up, and only then the handle and start. It
 * blocks until Connected and the brightness read have both arrived, so each test begins with the
 * config already read back. The tests check the connect read-back, that a set reaches ConfigRepo
 * only once the device confirms it, and that silence drops the link.
 */
package com.lorvono.center.a22x.process

import android.app.Application
import androidx.activity.ComponentActivity
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.saveConfigFromLocal
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.ConfigPalette
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.hti.module.cmd.service.TcpService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.device.Device

/** The command link against the device stand-in on 127.0.0.1:8080. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CMDProcessTest {
    private lateinit var device: Device
    /**
     * These lists are appended to by the handle's callbacks; the tests read them through waitFor
     * polls.
     */
    private val states = mutableListOf<CmdState>()
    private val setResults = mutableListOf<Pair<Boolean, Byte>>()
    private val params = mutableListOf<Byte>()
    private var disconnected = false

    private val handle = object : CMDHandle {
        override fun handleCmdState(state: CmdState) {
            states += state
        }

        override fun handleSetConfigComplete(success: Boolean, param: Byte) {
            setResults += success to param
            // Only a confirmed set commits the temp value, through saveConfigFromLocal on the
            // parameter byte; a failed one leaves ConfigRepo as it was.
            if (success) param.saveConfigFromLocal()
        }

        override fun handleDisconnect() {
            disconnected = true
        }

        override fun handleDeviceInfo() = Unit
        override fun handleConnectFailed() = Unit
        override fun handleLoadComplete(param: Byte) = Unit
        override fun handleResetShutterComplete(success: Boolean) = Unit
        override fun handleDistance(distance: Int) = Unit
        override fun handleGetParamComplete(param: Byte) {
            params += param
        }
    }

    @Before
    fun setUp() {
        System.setProperty("device.type", "AT225L")
        System.setProperty("device.httpPort", "18081")
        System.setProperty("device.streamPort", "18554")
        System.setProperty("device.ftpPort", "12121")
        System.setProperty("device.discoveryPort", "13702")
        device = Device.start()
        // Parameter 0x02 is the palette, as the later device.param(0x02) checks show. The device
        // holds RAINBOW while the app stores WHITE_HOT, so the read-back can be seen.
        device.setParam(0x02, PaletteType.RAINBOW.value)
        startApp()
        hostService(TcpService::class.java)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1", "rtsp://127.0.0.1:18554/stream/av1_0"))
        ConfigRepo.savePalette(PaletteType.WHITE_HOT)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The handle is set before start, so the Connecting state is recorded too.
        CMDProcess.instance.setHandle(handle)
        CMDProcess.instance.start(activity)
        // brightness (0x0B) is the last parameter that getAllConfig asks for
        assertTrue("connected", waitFor(10) { CmdState.Connected in states && 0x0B.toByte() in params })
    }

    @After
    fun tearDown() {
        // The connection is released before the device stops, so the next test connects from
        // nothing.
        CmdService.instance.releaseConnect()
        device.stop()
    }

    @Test
    fun connectStoresDeviceInfoAndReadsAllConfig() {
        // distinct() drops repeated states; what remains must be Connecting followed by Connected.
        assertEquals(listOf(CmdState.Connecting, CmdState.Connected), states.distinct())
        assertEquals("00-11-22-33-44-55", ConfigRepo.getDevice()?.mac)
        // AT225L matches the device.type property set in setUp.
        assertEquals(DeviceType.AT225L, ConfigRepo.getDevice()?.type)
        assertEquals("127.0.0.1", ConfigRepo.getDevice()?.host)
        assertEquals(PaletteType.RAINBOW, ConfigRepo.palette)
        assertEquals(BrightnessType.X5, ConfigRepo.brightness)
    }

    @Test
    fun setIsCommittedFromTempValueOnlyWhenConfirmed() {
        ConfigRepo.setTempPalette(PaletteType.IRON_RED)
        CMDProcess.instance.send(ConfigPalette.set(PaletteType.IRON_RED))
        // Right after send, before any reply, the stored palette is still the read-back RAINBOW
        // and not the temp value.
        assertEquals(PaletteType.RAINBOW, ConfigRepo.palette)
        assertTrue(waitFor(5) { setResults.isNotEmpty() })
        // A result pairs the success flag with parameter byte 0x02.
        assertEquals(true to 0x02.toByte(), setResults[0])
        assertEquals(PaletteType.IRON_RED, ConfigRepo.palette)
        assertEquals(PaletteType.IRON_RED.value, device.param(0x02))

        // From here on the device refuses sets, so the FIRE_HOT send must report false and leave
        // IRON_RED stored.
        device.failSets(true)
        ConfigRepo.setTempPalette(PaletteType.FIRE_HOT)
        CMDProcess.instance.send(ConfigPalette.set(PaletteType.FIRE_HOT))
        assertTrue(waitFor(5) { setResults.size == 2 })
        assertEquals(false to 0x02.toByte(), setResults[1])
        assertEquals(PaletteType.IRON_RED, ConfigRepo.palette)
    }

    @Test
    fun unansweredHeartbeatsDropTheLink() {
        // The device stops answering; with heartbeats unanswered, the link must fall to
        // Unconnected within 20 seconds.
        device.mute(true)
        assertTrue("unconnected", waitFor(20) { states.last() == CmdState.Unconnected })
        assertTrue(disconnected)
        assertEquals(false, CMDProcess.instance.isConnect())
        // what the device reported is dropped, its address kept
        assertEquals("", ConfigRepo.getDevice()?.mac)
        assertEquals("127.0.0.1", ConfigRepo.getDevice()?.host)
    }
}
