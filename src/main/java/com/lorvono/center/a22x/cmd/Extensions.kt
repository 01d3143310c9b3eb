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
    0,
    1,
    2,
    3,
    4,
    5,
    12,
    11,
)

/**
 * Codes listed in filters are skipped; an empty list sends every command. Commands go out in
 * allCMD order, so contrast (12) is passed to block before brightness (11).
 */
fun getAllCMD(filters: List<Byte> = listOf(), block: (ByteArray) -> Unit) {
    allCMD.filter { filters.indexOf(it) == -1 }.forEach {
        when (it.toInt()) {
            0 -> block(ConfigZoom.get())
            1 -> block(ConfigScene.get())
            2 -> block(ConfigPalette.get())
            3 -> block(ConfigDeviceInfo.get())
            4 -> block(ConfigCVBS.get())
            5 -> block(ConfigDistance.get())
            12 -> block(ConfigContrast.get())
            11 -> block(ConfigBrightness.get())
        }
    }
}

/**
 * Codes with no branch here are ignored, including 3, 4, 5, 6 and 9.
 */
fun Byte.saveConfigFromLocal() {
    when (this.toInt()) {
        0 -> ConfigRepo.saveZoom()
        1 -> ConfigRepo.saveScene()
        2 -> ConfigRepo.savePalette()
        11 -> ConfigRepo.saveBrightness()
        12 -> ConfigRepo.saveContrast()
        13 -> ConfigRepo.savePictureToPicture()
        14 -> ConfigRepo.saveHotspotTracking()
        15 -> ConfigRepo.saveElectronicCompass()
        16 -> ConfigRepo.saveCalibrationSetting()
        17 -> ConfigRepo.saveRAVFun()
        8 -> ConfigRepo.saveIconOcclusion()
        18 -> ConfigRepo.savePictureToPicturePosition()

        // sync: save all extended settings at once
        55 -> {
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

fun Byte.saveConfigFromDevice(value1: Byte, value2: Byte) {
    // Read the byte as unsigned so high codes stay positive: a raw 0xFF (-1 as Byte) becomes 255,
    // not -1. value2 plays no part in any branch below.
    val val1 = value1.toUByte().toInt()
    when (this.toInt()) {
        0 -> {
            // Values at or above the entry count are dropped before the search. A value that
            // matches no entry saves nothing, and the stored setting keeps its old value.
            if (val1 < ZoomType.entries.size) ZoomType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveZoom(it)
                    // Returns from the whole function on the first match, so at most one save
                    // happens per call.
                    return@saveConfigFromDevice
                }
            }
        }
        1 -> {
            if (val1 < SceneType.entries.size) SceneType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveScene(it)
                    return@saveConfigFromDevice
                }
            }
        }
        2 -> {
            if (val1 < PaletteType.entries.size) PaletteType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.savePalette(it)
                    return@saveConfigFromDevice
                }
            }
        }
        11 -> {
            if (val1 <= BrightnessType.entries.size) BrightnessType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveBrightness(it)
                    return@saveConfigFromDevice
                }
            }
        }
        12 -> {
            if (val1 <= ContrastType.entries.size) ContrastType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveContrast(it)
                    return@saveConfigFromDevice
                }
            }
        }
        13 -> {
            if (val1 < PictureToPictureType.entries.size) PictureToPictureType.entries.forEach {
                if (it.value == val1) {
                    // Only the OPEN value stores true; any other matching entry stores false.
                    ConfigRepo.pictureToPicture = it.value == PictureToPictureType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        14 -> {
            if (val1 < HotspotTrackingType.entries.size) HotspotTrackingType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.hotspotTracking = it.value == HotspotTrackingType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        15 -> {
            if (val1 < ElectronicCompassType.entries.size) ElectronicCompassType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.electronicCompass = it.value == ElectronicCompassType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        16 -> {
            // Unlike the other branches, this one has no bound on the entry count; any value equal
            // to some entry's value is saved.
            CalibrationSettingType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveCalibrationSetting(it)
                    return@saveConfigFromDevice
                }
            }
        }

        17 -> {
            if (val1 < RAVType.entries.size) RAVType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.saveRAVFun(it)
                    return@saveConfigFromDevice
                }
            }
        }

        8 -> {
            if (val1 < IconOcclusionType.entries.size) IconOcclusionType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.iconOcclusion = it.value == IconOcclusionType.OPEN.value
                    return@saveConfigFromDevice
                }
            }
        }
        18 -> {
            if (val1 < PictureToPicturePositionType.entries.size) PictureToPicturePositionType.entries.forEach {
                if (it.value == val1) {
                    ConfigRepo.savePictureToPicturePosition(it)
                    return@saveConfigFromDevice
                }
            }
        }

        19 -> {
            // Any nonzero byte counts as rotated, not just 0x1.
            ConfigRepo.isRotate = val1 != 0
        } // 0x1 -> 旋转   0x0 -> 不旋转
        6 -> {
            // An unknown mode returns early, so neither the setting is stored nor the refresh
            // event posted.
            val type = DistanceMode.entries.find { it.value == val1 } ?: return
            ConfigRepo.setDistanceMode(type)
            RefreshDistanceMode?.let {
                // The event is posted only after the new mode has been stored, so listeners read
                // the updated value. The delay is zero.
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(Core::class.java).postEvent(
                    RefreshDistanceMode::class.java.name, it, 0L
                )
            }
        }

        9 -> {
            // An unknown unit returns early, with no save and no event.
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

fun Byte.getNameByParam(block: (String) -> Unit) {
    block(getNameByParam())
}

/**
 * Only zoom, scene and palette have names; every other code yields an empty string. The text uses
 * the top activity's locale.
 */
fun Byte.getNameByParam(): String = when (this.toInt()) {
    0 -> getTopActivity().getStringByLocale(R.string.zoom)
    1 -> getTopActivity().getStringByLocale(R.string.scene)
    2 -> getTopActivity().getStringByLocale(R.string.palette)
    else -> ""
}
