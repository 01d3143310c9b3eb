/*
 * Keeps the app's settings in one MMKV store, plus a staging layer for the values a settings
 * screen edits before they are committed. Each enum setting sits in a small Parcelable wrapper
 * behind a private delegate. A nullable temp field holds the pending choice, and the matching save
 * method commits it, falls back to the stored value and skips the write when nothing changed.
 * Boolean settings follow the same temp-then-save order, but their temp fields are never cleared.
 * The stored device also sets HttpConfig.host, both when the object is first used and on every
 * setDevice.
 */
package com.lorvono.center.a22x.repo

import android.os.Parcelable
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.CalibrationSettingType
import com.lorvono.center.a22x.cmd.sub.ContrastType
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceUnit
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.cmd.sub.PictureToPicturePositionType
import com.lorvono.center.a22x.cmd.sub.RAVType
import com.lorvono.center.a22x.cmd.sub.SceneType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.ralbenex.hti.module.media2.HttpConfig
import com.tencent.mmkv.MMKV
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.mmkv.MMKVOwner
import com.ralbenex.libs.util.mmkv.mmkvBool
import com.ralbenex.libs.util.mmkv.mmkvInt
import com.ralbenex.libs.util.mmkv.mmkvParcelable
import kotlinx.parcelize.Parcelize
import java.io.Serializable
import java.util.Locale

object ConfigRepo : MMKVOwner {
    /**
     * The store ID joins the app's visible label with a fixed suffix, so a different label opens a
     * different store and every setting reads its default there.
     */
    override val kv: MMKV =
        MMKV.mmkvWithID(application.applicationInfo.loadLabel(application.packageManager).toString() + "ConfigRepo")

    val languageList = arrayOf(Locale.ENGLISH, Locale.CHINESE)
    /**
     * Java callers see this as languageListOf(), because a plain getLanguageList name would clash
     * with the JVM getter the languageList property already generates.
     */
    @JvmName("languageListOf") fun getLanguageList() = languageList

    var mediaWidth: Int by mmkvInt(1280)
    var mediaHeight: Int by mmkvInt(1024)

    var fistOpen: Boolean by mmkvBool(true)

    var isRotate: Boolean by mmkvBool(false)

    var pictureToPicture: Boolean by mmkvBool(true)
    /**
     * This staging copy starts as true whatever is stored, and savePictureToPicture does not reset
     * it, so a later save writes the last staged value again.
     */
    @JvmField var tempPictureToPicture: Boolean = true
    fun getTempPictureToPicture() = tempPictureToPicture
    fun setTempPictureToPicture(value: Boolean) {
        tempPictureToPicture = value
    }

    fun savePictureToPicture() {
        pictureToPicture = tempPictureToPicture
    }


    /**
     * The enum is wrapped in a Parcelable holder so the parcelable delegate can store it. It is
     * private, so writes go through savePictureToPicturePosition.
     */
    private var pictureToPicturePositionInfo: PictureToPicturePositionInfo by mmkvParcelable(
        PictureToPicturePositionInfo()
    )
    @JvmField var tempPictureToPicturePosition: PictureToPicturePositionType? = null

    fun getTempPictureToPicturePosition(): PictureToPicturePositionType? {
        return tempPictureToPicturePosition
    }

    fun getPictureToPicturePosition(): PictureToPicturePositionType {
        return pictureToPicturePositionInfo.type
    }
    /**
     * This is a read-only view for Java; JvmName keeps its getter from clashing with
     * getPictureToPicturePosition().
     */
    val pictureToPicturePosition: PictureToPicturePositionType @JvmName("pictureToPicturePosition") get() = getPictureToPicturePosition()

    fun setTempPictureToPicturePosition(type: PictureToPicturePositionType?) {
        tempPictureToPicturePosition = type
    }

    /**
     * The default argument is evaluated at call time: the staged type if there is one, otherwise
     * the stored type. Example: with nothing staged and CENTER_CENTER stored, the call clears the
     * stage and returns without writing.
     */
    fun savePictureToPicturePosition(type: PictureToPicturePositionType = tempPictureToPicturePosition ?: pictureToPicturePositionInfo.type) {
        // The stage is cleared before the comparison, so even a save that changes nothing leaves
        // no pending choice behind.
        tempPictureToPicturePosition = null
        if (type == pictureToPicturePositionInfo.type) {
            return
        }
        pictureToPicturePositionInfo = PictureToPicturePositionInfo(type)
    }

    var hotspotTracking: Boolean by mmkvBool(true)
    @JvmField var tempHotspotTracking: Boolean = true
    fun getTempHotspotTracking() = tempHotspotTracking
    fun setTempHotspotTracking(value: Boolean) {
        tempHotspotTracking = value
    }

    fun saveHotspotTracking() {
        hotspotTracking = tempHotspotTracking
    }

    var electronicCompass: Boolean by mmkvBool(true)
    var tempElectronicCompass: Boolean = true

    fun saveElectronicCompass() {
        electronicCompass = tempElectronicCompass
    }

    private var calibrationSettingInfo: CalibrationSettingInfo by mmkvParcelable(CalibrationSettingInfo())
    /**
     * Only saveCalibrationSetting reads this stage here, and no explicit accessor methods wrap it.
     */
    var tempCalibrationSetting: CalibrationSettingType? = null

    fun getCalibrationSetting(): CalibrationSettingType {
        return calibrationSettingInfo.type
    }
    val calibrationSetting: CalibrationSettingType @JvmName("calibrationSetting") get() = getCalibrationSetting()

    fun saveCalibrationSetting(type: CalibrationSettingType = tempCalibrationSetting ?: calibrationSettingInfo.type) {
        tempCalibrationSetting = null
        if (type == calibrationSettingInfo.type) {
            return
        }
        calibrationSettingInfo = CalibrationSettingInfo(type)
    }

    private var ravfunInfo: RAVFunInfo by mmkvParcelable(RAVFunInfo())
    @JvmField var tempRAVFun: RAVType? = null

    fun getTempRAVFun(): RAVType? {
        return tempRAVFun
    }

    fun getRAVFun(): RAVType {
        return ravfunInfo.type
    }
    val rAVFun: RAVType @JvmName("rAVFun") get() = getRAVFun()

    fun setTempRAVFun(type: RAVType?) {
        tempRAVFun = type
    }

    /**
     * Passing a type explicitly ignores whatever was staged, and the stage is still discarded.
     */
    fun saveRAVFun(type: RAVType = tempRAVFun ?: ravfunInfo.type) {
        tempRAVFun = null
        if (type == ravfunInfo.type) {
            return
        }
        ravfunInfo = RAVFunInfo(type)
    }

    var iconOcclusion: Boolean by mmkvBool(false)
    var tempIconOcclusion: Boolean = true

    fun saveIconOcclusion() {
        iconOcclusion = tempIconOcclusion
    }

    var isCrash: Boolean by mmkvBool(false)

    private var distanceModeInfo: DistanceModeInfo by mmkvParcelable(DistanceModeInfo())
    fun getDistanceMode(): DistanceMode = distanceModeInfo.type
    var distanceMode: DistanceMode @JvmName("distanceMode") get() = getDistanceMode()
        @JvmName("distanceMode") set(value) = setDistanceMode(value)
    /**
     * This writes on every call, even when the mode is unchanged, and it has no staging step,
     * unlike the save methods.
     */
    fun setDistanceMode(mode: DistanceMode) {
        distanceModeInfo = DistanceModeInfo(mode)
    }

    private var distanceUnitInfo: DistanceUnitInfo by mmkvParcelable(DistanceUnitInfo())
    fun getDistanceUnit(): DistanceUnit = distanceUnitInfo.type
    var distanceUnit: DistanceUnit @JvmName("distanceUnit") get() = getDistanceUnit()
        @JvmName("distanceUnit") set(value) = setDistanceUnit(value)
    fun setDistanceUnit(unit: DistanceUnit) {
        distanceUnitInfo = DistanceUnitInfo(unit)
    }

    /**
     * 设备信息
     */
    private var deviceInfo: DeviceInfo by mmkvParcelable(DeviceInfo())

    // the device stored by an earlier run is the one the gallery's HTTP calls reach too
    init {
        getDevice()?.let { HttpConfig.host = it.host }
    }

    //获取设备信息
    fun getDevice(): RemoteDevice? = deviceInfo.device
    /**
     * This is null until setDevice has stored a device, since the default DeviceInfo holds none.
     * Java reads it as device().
     */
    val device: RemoteDevice? @JvmName("device") get() = getDevice()

    //存设备信息
    fun setDevice(device: RemoteDevice) {
        deviceInfo = DeviceInfo(device)
        // This keeps HttpConfig.host in step with the stored device each time the device is
        // replaced, including through clearDevice.
        HttpConfig.host = device.host
    }

    //存MAC地址
    fun setDeviceMac(mac: String) {
        val item = deviceInfo
        // The store hands out a copy, so the changed holder is written back; nothing happens when
        // no device is stored.
        item.device?.mac = mac
        deviceInfo = item
    }

    fun setDeviceType(type: String) {
        val item = deviceInfo
        // Matching is by substring, in declaration order, and every match assigns. So when several
        // entry values appear in the reported string, the last matching entry wins. With no match
        // the old type stays, and the holder is still written back.
        for (entry in DeviceType.entries) {
            if (type.contains(entry.value)) {
                item.device?.type = entry
            }
        }
        deviceInfo = item
    }

    /**
     * 配置信息
     */
    // 变焦
    private var zoomInfo: ZoomInfo by mmkvParcelable(ZoomInfo())
    @JvmField var tempZoom: ZoomType? = null
    fun getTempZoom(): ZoomType? {
        return tempZoom
    }

    fun setTempZoom(type: ZoomType?) {
        tempZoom = type
    }

    fun getZoom(): ZoomType {
        return zoomInfo.type
    }
    val zoom: ZoomType @JvmName("zoom") get() = getZoom()

    /**
     * Example: if tempZoom holds X1 and X1 is stored, the call sets tempZoom to null and returns
     * without a write. Any other value replaces the stored ZoomInfo.
     */
    fun saveZoom(type: ZoomType = tempZoom ?: zoomInfo.type) {
        tempZoom = null
        if (type == zoomInfo.type) {
            return
        }
        zoomInfo = ZoomInfo(type)
    }

    // 场景
    private var sceneInfo: SceneInfo by mmkvParcelable(SceneInfo())
    /**
     * This stage is private, so Java and Kotlin callers alike must go through getTempScene and
     * setTempScene.
     */
    private var tempScene: SceneType? = null
    fun getTempScene(): SceneType? {
        return tempScene
    }
    fun getScene(): SceneType {
        return sceneInfo.type
    }
    val scene: SceneType @JvmName("scene") get() = getScene()
    fun setTempScene(type: SceneType?) {
        tempScene = type
    }
    /**
     * The same rules apply as for zoom: the stage is consumed first, and the store is written only
     * when the resolved scene differs from the stored one.
     */
    fun saveScene(type: SceneType = tempScene ?: sceneInfo.type) {
        tempScene = null
        if (type == sceneInfo.type) {
            return
        }
        sceneInfo = SceneInfo(type)
    }

    // 调色盘
    private var paletteInfo: PaletteInfo by mmkvParcelable(PaletteInfo())
    @JvmField var tempPalette: PaletteType? = null

    fun getTempPalette(): PaletteType? {
        return tempPalette
    }

    fun getPalette(): PaletteType {
        return paletteInfo.type
    }
    val palette: PaletteType @JvmName("palette") get() = getPalette()

    fun setTempPalette(palette: PaletteType?) {
        tempPalette = palette
    }

    /**
     * Example: with WHITE_HOT stored, savePalette(WHITE_HOT) clears the stage and returns. Any
     * other value replaces the stored PaletteInfo.
     */
    fun savePalette(palette: PaletteType = tempPalette ?: paletteInfo.type) {
        tempPalette = null
        if (palette == paletteInfo.type) {
            return
        }
        paletteInfo = PaletteInfo(palette)
    }

    // 亮度
    private var brightnessInfo: BrightnessInfo by mmkvParcelable(BrightnessInfo())
    @JvmField var tempBrightness: BrightnessType? = null

    fun getTempBrightness(): BrightnessType? {
        return tempBrightness
    }

    fun getBrightness(): BrightnessType {
        return brightnessInfo.type
    }
    val brightness: BrightnessType @JvmName("brightness") get() = getBrightness()

    fun setTempBrightness(type: BrightnessType?) {
        tempBrightness = type
    }

    fun saveBrightness(type: BrightnessType = tempBrightness ?: brightnessInfo.type) {
        tempBrightness = null
        if (type == brightnessInfo.type) {
            return
        }
        brightnessInfo = BrightnessInfo(type)
    }

    // 对比度
    private var contrastInfo: ContrastInfo by mmkvParcelable(ContrastInfo())
    @JvmField var tempContrast: ContrastType? = null

    fun getTempContrast(): ContrastType? {
        return tempContrast
    }

    fun getContrast(): ContrastType {
        return contrastInfo.type
    }
    val contrast: ContrastType @JvmName("contrast") get() = getContrast()

    fun setTempContrast(type: ContrastType?) {
        tempContrast = type
    }

    fun saveContrast(type: ContrastType = tempContrast ?: contrastInfo.type) {
        tempContrast = null
        if (type == contrastInfo.type) {
            return
        }
        contrastInfo = ContrastInfo(type)
    }

    /**
     * The link is gone: what the device reported over it (MAC, type) is dropped, its address stays.
     */
    fun clearDevice() {
        // This goes through setDevice, so the rebuilt device is both stored and pushed to
        // HttpConfig. With no stored device nothing happens.
        getDevice()?.let { setDevice(it.cloneDevice()) }
    }


    /**
     * Each wrapper's default argument is the value a setting reads before anything is saved,
     * because every delegate starts from a no-argument instance.
     */
    @Parcelize
    data class PictureToPicturePositionInfo(val type: PictureToPicturePositionType = PictureToPicturePositionType.CENTER_CENTER) : Parcelable, Serializable

    @Parcelize
    data class DistanceModeInfo(val type: DistanceMode = DistanceMode.CLOSE) : Parcelable, Serializable

    @Parcelize
    data class DistanceUnitInfo(val type: DistanceUnit = DistanceUnit.METER) : Parcelable, Serializable

    @Parcelize
    data class CalibrationSettingInfo(val type: CalibrationSettingType = CalibrationSettingType.X0) : Parcelable, Serializable

    @Parcelize
    data class RAVFunInfo(val type: RAVType = RAVType.CLOSE) : Parcelable, Serializable

    /**
     * With no saved device the store holds this default, whose device is null; setDeviceMac and
     * setDeviceType then change nothing but still write it back.
     */
    @Parcelize
    data class DeviceInfo(val device: RemoteDevice? = null) : Parcelable, Serializable

    @Parcelize
    data class ZoomInfo(val type: ZoomType = ZoomType.X1) : Parcelable, Serializable

    @Parcelize
    data class SceneInfo(val type: SceneType = SceneType.Standard) : Parcelable, Serializable

    @Parcelize
    data class PaletteInfo(val type: PaletteType = PaletteType.WHITE_HOT) : Parcelable, Serializable

    @Parcelize
    data class BrightnessInfo(val type: BrightnessType = BrightnessType.X1) : Parcelable, Serializable

    @Parcelize
    data class ContrastInfo(val type: ContrastType = ContrastType.X1) : Parcelable, Serializable
}
