/*
 * Builds the option lists that the bottom selector dialog shows for language, calibration time,
 * RAV mode and picture-in-picture position. Each function returns StringItem entries with a
 * checked flag and a display label. Every list except the language list also carries the command
 * bytes from the matching Config set call and the typed value, so a chosen item can be sent as it
 * is. The device type from ConfigRepo decides which options appear: AT225 and AT225L get short
 * localized lists, other devices get the full calibration list, and the RAV and position lists
 * stay empty for other devices.
 */
@file:JvmName("BottomSelectorDialogKt")

package com.lorvono.zxx.a22x.dialog

import androidx.fragment.app.FragmentActivity

import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.sub.CalibrationSettingType
import com.lorvono.center.a22x.cmd.sub.ConfigCalibrationSetting
import com.lorvono.center.a22x.cmd.sub.ConfigPictureToPicture
import com.lorvono.center.a22x.cmd.sub.ConfigPictureToPicturePosition
import com.lorvono.center.a22x.cmd.sub.ConfigRAV
import com.lorvono.center.a22x.cmd.sub.PictureToPicturePositionType
import com.lorvono.center.a22x.cmd.sub.PictureToPictureType
import com.lorvono.center.a22x.cmd.sub.RAVType
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.adapter.StringItem
import com.ralbenex.hti.module.basic2.util.language.getAppLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.getLocalLanguageList
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguageList

fun buildLanguageData(): MutableList<StringItem<String>> {
    val list = mutableListOf<StringItem<String>>()
    val languageList = ConfigRepo.languageList
    // This finds the current app language among the configured locales, matching on language code
    // only. The result is -1 when that language is absent, which leaves every item unchecked.
    val indexOf = languageList.map { it.language }.indexOf(getAppLocalLanguage().language)
    setLocalLanguageList(*languageList)
    // Each label is the locale's name written in the current app language; for example, a French
    // locale shown while the app runs in English reads "French".
    getLocalLanguageList().forEachIndexed { index, locale ->
        list.add(StringItem(indexOf == index, locale.getDisplayName(getAppLocalLanguage())))
    }
    return list
}

fun buildCalibrationData(activity: FragmentActivity, checkedCalibration: CalibrationSettingType): MutableList<StringItem<CalibrationSettingType>> {
    val list = mutableListOf<StringItem<CalibrationSettingType>>()
    // AT225L and AT225 share one two-option list, where manual sends X0 and auto sends X3. Any
    // stored value other than X0 marks auto as checked, so a stored X10 shows auto selected.
    if (ConfigRepo.getDevice()?.type == DeviceType.AT225L) {
        list.add(StringItem(checkedCalibration == CalibrationSettingType.X0, activity.getStringByLocale(R.string.settings_mode_manual), ConfigCalibrationSetting.set(CalibrationSettingType.X0).toList(), CalibrationSettingType.X0))
        list.add(StringItem(checkedCalibration != CalibrationSettingType.X0, activity.getStringByLocale(R.string.settings_mode_auto), ConfigCalibrationSetting.set(CalibrationSettingType.X3).toList(), CalibrationSettingType.X3))
        return list
    }
    if (ConfigRepo.getDevice()?.type == DeviceType.AT225) {
        list.add(StringItem(checkedCalibration == CalibrationSettingType.X0, activity.getStringByLocale(R.string.settings_mode_manual), ConfigCalibrationSetting.set(CalibrationSettingType.X0).toList(), CalibrationSettingType.X0))
        list.add(StringItem(checkedCalibration != CalibrationSettingType.X0, activity.getStringByLocale(R.string.settings_mode_auto), ConfigCalibrationSetting.set(CalibrationSettingType.X3).toList(), CalibrationSettingType.X3))
        return list
    }
    // Other devices get every enum entry in declaration order with a minute label. The when
    // expression must cover all entries, so adding an entry needs a new branch here.
    CalibrationSettingType.entries.forEach {
        val checked = checkedCalibration == it
        val settingList = ConfigCalibrationSetting.set(it).toList()
        val stringItem = when (it) {
            CalibrationSettingType.X0 -> StringItem(false, "0min", settingList, it)
            CalibrationSettingType.X3 -> StringItem(false, "3min", settingList, it)
            CalibrationSettingType.X5 -> StringItem(false, "5min", settingList, it)
            CalibrationSettingType.X10 -> StringItem(false, "10min", settingList, it)
            CalibrationSettingType.X15 -> StringItem(false, "15min", settingList, it)
            CalibrationSettingType.X20 -> StringItem(false, "20min", settingList, it)
            CalibrationSettingType.X25 -> StringItem(false, "25min", settingList, it)
            CalibrationSettingType.X30 -> StringItem(false, "30min", settingList, it)
        }.apply { this.isChecked = checked }
        list.add(stringItem)
    }
    return list
}

fun buildRAVFunData(activity: FragmentActivity, checkedRAVFun: RAVType): MutableList<StringItem<RAVType>> {
    val list = mutableListOf<StringItem<RAVType>>()
    // Only AT225L and AT225 get the auto, manual and close options, each checked when it equals
    // checkedRAVFun; other devices receive an empty list.
    if (ConfigRepo.getDevice()?.type == DeviceType.AT225L || ConfigRepo.getDevice()?.type == DeviceType.AT225) {
        list.add(StringItem(checkedRAVFun == RAVType.OPEN, activity.getStringByLocale(R.string.settings_mode_auto), ConfigRAV.set(RAVType.OPEN).toList(), RAVType.OPEN))
        list.add(StringItem(checkedRAVFun == RAVType.MANUAL, activity.getStringByLocale(R.string.settings_mode_manual), ConfigRAV.set(RAVType.MANUAL).toList(), RAVType.MANUAL))
        list.add(StringItem(checkedRAVFun == RAVType.CLOSE, activity.getStringByLocale(R.string.settings_mode_close), ConfigRAV.set(RAVType.CLOSE).toList(), RAVType.CLOSE))
        return list
    }
    return list
}

fun buildPicturePositionData(activity: FragmentActivity, isEnable: Boolean, checkedPosition: PictureToPicturePositionType): MutableList<StringItem<PictureToPicturePositionType>> {
    val list = mutableListOf<StringItem<PictureToPicturePositionType>>()
    if (ConfigRepo.getDevice()?.type == DeviceType.AT225L || ConfigRepo.getDevice()?.type == DeviceType.AT225) {
        // The four items are addressed by index further down (0 left, 1 center, 2 right, 3 close),
        // so this order must be kept.
        list.add(StringItem(false, activity.getStringByLocale(R.string.settings_title_picture_in_picture_position_left), ConfigPictureToPicturePosition.set(PictureToPicturePositionType.CENTER_LEFT).toList(), PictureToPicturePositionType.CENTER_LEFT))
        list.add(StringItem(false, activity.getStringByLocale(R.string.settings_title_picture_in_picture_position_center), ConfigPictureToPicturePosition.set(PictureToPicturePositionType.CENTER_CENTER).toList(), PictureToPicturePositionType.CENTER_CENTER))
        list.add(StringItem(false, activity.getStringByLocale(R.string.settings_title_picture_in_picture_position_right), ConfigPictureToPicturePosition.set(PictureToPicturePositionType.CENTER_RIGHT).toList(), PictureToPicturePositionType.CENTER_RIGHT))
        // The close item carries the ConfigPictureToPicture CLOSE command bytes rather than a
        // position command, while its typed value is CENTER_CENTER, the same as the center item.
        list.add(StringItem(false, activity.getStringByLocale(R.string.settings_title_picture_in_picture_position_close), ConfigPictureToPicture.set(PictureToPictureType.CLOSE).toList(), PictureToPicturePositionType.CENTER_CENTER))

        // When picture-in-picture is disabled, close is checked whatever checkedPosition says.
        if (!isEnable) {
            list[3].isChecked = true
            return list
        }
        // Any position type other than the three centered ones falls back to checking the left
        // item.
        when (checkedPosition) {
            PictureToPicturePositionType.CENTER_LEFT -> list[0].isChecked = true
            PictureToPicturePositionType.CENTER_CENTER -> list[1].isChecked = true
            PictureToPicturePositionType.CENTER_RIGHT -> list[2].isChecked = true
            else -> list[0].isChecked = true
        }
        return list
    }
    return list
}
