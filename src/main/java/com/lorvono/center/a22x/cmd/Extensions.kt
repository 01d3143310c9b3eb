/*
 * Turns single-byte setting codes into actions on the app's stored configuration: building read
 * commands for a fixed list of settings, saving locally held values, decoding values reported by
 * the device, and looking up display names. getAllCMD walks the module-level allCMD list, minus
 * any filtered codes, and passes each built command to a caller's callback. saveConfigFromDevice
 * reads the first value byte as unsigned, finds the matching enum entry and stores it in
 * ConfigRepo. For distance mode and unit, it then posts a refresh event on the application-scope
 * Core view model. Codes without a branch fall through and change nothing.
 */
package com.lorvono.center.a22x.cmd

import com.lorvono.center.a22x.R
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.CalibrationSettingType
import com.lorvono.center.a22x.cmd.sub.ConfigBrightness
import com.lorvono.center.a22x.cmd.sub.ConfigCVBS
import com.lorvono.center.a22x.cmd.sub.ConfigContrast
import com.lorvono.center.a22x.cmd.sub.ConfigDeviceInfo
import com.lorvono.center.a22x.cmd.sub.ConfigDistance
import com.lorvono.center.a22x.cmd.sub.ConfigPalette
import com.lorvono.center.a22x.cmd.sub.ConfigScene
import com.lorvono.center.a22x.cmd.sub.ConfigZoom
import com.lorvono.center.a22x.cmd.sub.ContrastType
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceUnit
import com.lorvono.center.a22x.cmd.sub.ElectronicCompassType
import com.lorvono.center.a22x.cmd.sub.HotspotTrackingType
import com.lorvono.center.a22x.cmd.sub.IconOcclusionType
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.cmd.sub.PictureToPicturePositionType
import com.lorvono.center.a22x.cmd.sub.PictureToPictureType
import com.lorvono.center.a22x.cmd.sub.RAVType
import com.lorvono.center.a22x.cmd.sub.SceneType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.event.RefreshDistanceMode
import com.lorvono.center.a22x.event.RefreshDistanceUnit
import com.lorvono.center.a22x.repo.ConfigRepo
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.event.bus.ApplicationScopeViewModelProvider
import com.ralbenex.libs.event.bus.Core
import com.ralbenex.libs.util.getTopActivity

// Setting codes whose config commands are built when reading all settings
private val allCMD = mutableListOf<Byte>(
    CMD.Param.CONFIG_ZOOM,
    CMD.Param.CONFIG_SCENE,
    CMD.Param.CONFIG_PALETTE,
    CMD.Param.CONFIG_DEVICE_INFO,
    CMD.Param.CONFIG_CVBS,
    CMD.Param.CONFIG_DISTANCE,
    CMD.Param.CONFIG_CONTRAST,
    CMD.Param.CONFIG_BRIGHTNESS,
)

/**
 * Commands are produced in allCMD order, and block runs once for each code not listed in filters.
 * With the default empty filters, all eight run; filtering CONFIG_DEVICE_INFO leaves seven calls.
 */
fun getAllCMD(filters: List<Byte> = listOf(), block: (ByteArray) -> Unit) {
    allCMD.filter { filters.indexOf(it) == -1 }.forEach {
        when (it) {
            CMD.Param.CONFIG_ZOOM -> block(ConfigZoom.get())
            CMD.Param.CONFIG_SCENE -> block(ConfigScene.get())
            CMD.Param.CONFIG_PALETTE -> block(ConfigPalette.get())
            CMD.Param.CONFIG_DEVICE_INFO -> block(ConfigDeviceInfo.get())
            CMD.Param.CONFIG_CVBS -> block(ConfigCVBS.get())
            CMD.Param.CONFIG_DISTANCE -> block(ConfigDistance.get())
            CMD.Param.CONFIG_CONTRAST -> block(ConfigContrast.get())
            CMD.Param.CONFIG_BRIGHTNESS -> block(ConfigBrightness.get())
        }
    }
}

/**
 * Persists ConfigRepo's current value for the setting named by the receiver byte; any code without
 * a branch does nothing. SET_CONFIGS is a CMD.Type constant among Param constants: when branches
 * are tested in order, so if its byte equals one of the Param codes above, that earlier branch
 * runs instead.
 */
fun Byte.saveConfigFromLocal() {
    when (this) {
        CMD.Param.CONFIG_ZOOM -> ConfigRepo.saveZoom()
        CMD.Param.CONFIG_SCENE -> ConfigRepo.saveScene()
        CMD.Param.CONFIG_PALETTE -> ConfigRepo.savePalette()
        CMD.Param.CONFIG_BRIGHTNESS -> ConfigRepo.saveBrightness()
        CMD.Param.CONFIG_CONTRAST -> ConfigRepo.saveContrast()
        CMD.Param.CONFIG_PICTURE_TO_PICTURE -> ConfigRepo.savePictureToPicture()
        CMD.Param.CONFIG_HOTSPOT_TRACKING -> ConfigRepo.saveHotspotTracking()
        CMD.Param.CONFIG_ELECTRONIC_COMPASS -> ConfigRepo.saveElectronicCompass()
        CMD.Param.CONFIG_CALIBRATION_SETTING -> ConfigRepo.saveCalibrationSetting()
        CMD.Param.CONFIG_RAV -> ConfigRepo.saveRAVFun()
        CMD.Param.CONFIG_ICON_OCCLUSION -> ConfigRepo.saveIconOcclusion()
        CMD.Param.CONFIG_PICTURE_TO_PICTURE_POSITION -> ConfigRepo.savePictureToPicturePosition()

        // sync: save all extended settings at once
        CMD.Type.SET_CONFIGS -> {
            // Zoom, scene, palette, brightness and contrast are not part of this batch; they are
            // saved only through their own codes.
            ConfigRepo.saveCalibrationSetting()
            ConfigRepo.savePictureToPicture()
            ConfigRepo.saveHotspotTracking()
            ConfigRepo.saveElectronicCompass()
            ConfigRepo.saveRAVFun()
            ConfigRepo.saveIconOcclusion()
            ConfigRepo.savePictureToPicturePosition()
        }
    }
}

/**
 * The receiver is the setting code and value1 carries the device's value; a value with no matching
 * entry leaves ConfigRepo unchanged.
 */
fun Byte.saveConfigFromDevice(value1: Byte, value2: Byte) {
    // Reading the byte as unsigned gives 0..255 instead of -128..127, so 0xFF compares as 255
    // rather than -1.
    val val1 = value1.toUByte().toInt()
    when (this) {
        CMD.Param.CONFIG_ZOOM -> {
            // The size guard rejects out-of-range values before scanning; for a four-entry enum, 4
            // is dropped at once. The labelled return leaves the whole function at the first
            // match.
            if (val1 < ZoomType.entries.size) ZoomType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveZoom(it)
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_SCENE -> {
            if (val1 < SceneType.entries.size) SceneType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveScene(it)
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_PALETTE -> {
            if (val1 < PaletteType.entries.size) PaletteType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.savePalette(it)
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_BRIGHTNESS -> {
            // Brightness and contrast use <= rather than <, so a value equal to the entry count is
            // still looked up. With five entries, 5 is searched and 6 is rejected.
            if (val1 <= BrightnessType.entries.size) BrightnessType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveBrightness(it)
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_CONTRAST -> {
            if (val1 <= ContrastType.entries.size) ContrastType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveContrast(it)
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_PICTURE_TO_PICTURE -> {
            if (val1 < PictureToPictureType.entries.size) PictureToPictureType.entries.forEach {
                if (it.value == val1) {
                    // Only the OPEN entry stores true; any other valid entry stores false.
                    ConfigRepo.pictureToPicture = it.value == PictureToPictureType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_HOTSPOT_TRACKING -> {
            if (val1 < HotspotTrackingType.entries.size) HotspotTrackingType.entries.forEach {
                if (it.value == val1) {
                    // Same OPEN-to-true mapping as picture-to-picture, applied to hotspot
                    // tracking.
                    ConfigRepo.hotspotTracking = it.value == HotspotTrackingType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_ELECTRONIC_COMPASS -> {
            if (val1 < ElectronicCompassType.entries.size) ElectronicCompassType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.electronicCompass = it.value == ElectronicCompassType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_CALIBRATION_SETTING -> {
            // Unlike the other branches, there is no size guard, so every value from 0 to 255 is
            // searched against the entries.
            CalibrationSettingType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveCalibrationSetting(it)
                    return@saveConfigFromDevice
                }
            }
        }

        CMD.Param.CONFIG_RAV -> {
            if (val1 < RAVType.entries.size) RAVType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveRAVFun(it)
                    return@saveConfigFromDevice
                }
            }
        }

        CMD.Param.CONFIG_ICON_OCCLUSION -> {
            if (val1 < IconOcclusionType.entries.size) IconOcclusionType.entries.forEach {
                if (it.value == val1) {
                    // A valid non-OPEN entry turns icon occlusion off.
                    ConfigRepo.iconOcclusion = it.value == IconOcclusionType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        CMD.Param.CONFIG_PICTURE_TO_PICTURE_POSITION -> {
            if (val1 < PictureToPicturePositionType.entries.size) PictureToPicturePositionType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.savePictureToPicturePosition(it)
                    return@saveConfigFromDevice
                }
            }
        }

        CMD.Param.PICTURE_ROTATE -> {
            // Any non-zero byte counts as rotated, not only 0x1.
            ConfigRepo.isRotate = val1 != 0
        } // 0x1 -> 旋转   0x0 -> 不旋转
        CMD.Param.CONFIG_DISTANCE_MODE -> {
            // This bare return leaves saveConfigFromDevice when no mode matches, so neither the
            // repo nor listeners are touched.
            val type = DistanceMode.entries.find { it.value == val1 } ?: return
            ConfigRepo.setDistanceMode(type)
            // The event is posted after ConfigRepo is updated, so listeners that read the repo see
            // the new mode. The first argument is the event class's fully qualified name.
            RefreshDistanceMode?.let {
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(Core::class.java).postEvent(
                    RefreshDistanceMode::class.java.name, it, 0L
                )
            }
        }

        CMD.Param.CONFIG_DISTANCE_UNIT -> {
            // Mirrors the distance-mode branch: an unknown unit returns early, and a known one is
            // stored before RefreshDistanceUnit is posted.
            val type = DistanceUnit.entries.find { it.value == val1 } ?: return
            ConfigRepo.setDistanceUnit(type)
            RefreshDistanceUnit?.let {
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(Core::class.java).postEvent(
                    RefreshDistanceUnit::class.java.name, it, 0L
                )
            }
        }
        else -> {}
    }
}

/**
 * Callback form of the name lookup below; block is called once, synchronously, and may receive an
 * empty string.
 */
fun Byte.getNameByParam(block: (String) -> Unit) {
    block(getNameByParam())
}

/**
 * Names are resolved through the top activity's locale-aware string lookup. Only zoom, scene and
 * palette have names; every other code, including the remaining allCMD entries, yields "".
 */
fun Byte.getNameByParam(): String = when (this) {
    CMD.Param.CONFIG_ZOOM -> getTopActivity().getStringByLocale(R.string.zoom)
    CMD.Param.CONFIG_SCENE -> getTopActivity().getStringByLocale(R.string.scene)
    CMD.Param.CONFIG_PALETTE -> getTopActivity().getStringByLocale(R.string.palette)
    else -> ""
}
