/*
 * Writes a device, MAC, type, palette and distance mode through ConfigRepo. It then opens a second
 * MMKV instance on the same ID and decodes each Parcelable key directly, so a value held only in
 * memory would fail the check. The last assert checks that the in-memory palette also follows
 * savePalette.
 */
package com.lorvono.center.a22x.repo

import android.app.Application
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.ralbenex.libs.util.application
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigRepoTest {

    @Test
    fun storedSettingsAreReadBackFromTheReopenedStore() {
        startApp()
        // Only the host and RTSP URL are passed; the expected value below carries port 8080, which
        // no call here supplies.
        ConfigRepo.setDevice(RemoteDevice("10.1.2.3", "rtsp://10.1.2.3:8554/live"))
        ConfigRepo.setDeviceMac("AA-BB-CC-DD-EE-FF")
        ConfigRepo.setDeviceType("AT222")
        ConfigRepo.tempPalette = PaletteType.IRON_RED
        // savePalette with no argument has to commit tempPalette, as both IRON_RED asserts
        // require.
        ConfigRepo.savePalette()
        ConfigRepo.distanceMode = DistanceMode.SCAN

        // A second store on the same ID reads only what reached the disk.
        val id = application.applicationInfo.loadLabel(application.packageManager).toString() + "ConfigRepo"
        val reopened = MMKV.mmkvWithID(id)
        assertEquals(
            RemoteDevice("10.1.2.3", "rtsp://10.1.2.3:8554/live", 8080, "AA-BB-CC-DD-EE-FF", DeviceType.AT222),
            reopened.decodeParcelable("deviceInfo", ConfigRepo.DeviceInfo::class.java)?.device
        )
        assertEquals(PaletteType.IRON_RED, reopened.decodeParcelable("paletteInfo", ConfigRepo.PaletteInfo::class.java)?.type)
        assertEquals(DistanceMode.SCAN, reopened.decodeParcelable("distanceModeInfo", ConfigRepo.DistanceModeInfo::class.java)?.type)
        assertEquals(PaletteType.IRON_RED, ConfigRepo.palette)
    }
}
