/*
 * Settings screen for the a22x device: it shows picture-in-picture, hotspot tracking, electronic
 * compass, calibration, RAV, icon occlusion, language and version, and saves the edited values to
 * the device in one combined command. The current* fields hold the on-screen edits. resetStatus
 * fills them from ConfigRepo and pushes them into the views. The CMDHandle callbacks from
 * CMDProcess refresh the views when a load completes and close the screen after a save requested
 * on exit. The loadingList timers pair each command type with a loading indicator that is closed
 * by the device's reply or by a ten-second timeout.
 */
package com.lorvono.zxx.a22x.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.R as CenterR
import com.lorvono.center.a22x.cmd.CMD
import com.lorvono.center.a22x.cmd.saveConfigFromLocal
import com.lorvono.center.a22x.cmd.sub.CalibrationSettingType
import com.lorvono.center.a22x.cmd.sub.ConfigCalibrationSetting
import com.lorvono.center.a22x.cmd.sub.ConfigElectronicCompass
import com.lorvono.center.a22x.cmd.sub.ConfigHotspotTracking
import com.lorvono.center.a22x.cmd.sub.ConfigIconOcclusion
import com.lorvono.center.a22x.cmd.sub.ConfigPictureToPicture
import com.lorvono.center.a22x.cmd.sub.ConfigPictureToPicturePosition
import com.lorvono.center.a22x.cmd.sub.ConfigRAV
import com.lorvono.center.a22x.cmd.sub.ConfigSettings
import com.lorvono.center.a22x.cmd.sub.ConfigSettingsJson
import com.lorvono.center.a22x.cmd.sub.ElectronicCompassType
import com.lorvono.center.a22x.cmd.sub.HotspotTrackingType
import com.lorvono.center.a22x.cmd.sub.IconOcclusionType
import com.lorvono.center.a22x.cmd.sub.PictureToPicturePositionType
import com.lorvono.center.a22x.cmd.sub.PictureToPictureType
import com.lorvono.center.a22x.cmd.sub.RAVType
import com.lorvono.center.a22x.process.CMDHandle
import com.lorvono.center.a22x.process.CMDProcess
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.tips
import com.lorvono.center.a22x.tipsByToast
import com.lorvono.center.a22x.tipsClose
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.databinding.ActivitySettingsBinding
import com.lorvono.zxx.a22x.dialog.BottomSelectorDialog
import com.lorvono.zxx.a22x.dialog.LanguageDialog
import com.lorvono.zxx.a22x.dialog.buildCalibrationData
import com.lorvono.zxx.a22x.dialog.buildLanguageData
import com.lorvono.zxx.a22x.dialog.buildPicturePositionData
import com.lorvono.zxx.a22x.dialog.buildRAVFunData
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.extensions.alertTips
import com.ralbenex.hti.module.basic2.extensions.loadingTips
import com.ralbenex.hti.module.basic2.extensions.loadingTipsClose
import com.ralbenex.hti.module.basic2.util.language.getAppLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguage
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.util.Timer
import java.util.TimerTask

/**
 * Registers its cmdHandle with the shared CMDProcess in onCreate, so replies reach whichever
 * screen set its handle last.
 */
class SettingsActivity : BasicBindingActivity<ActivitySettingsBinding>() {
    /**
     * Bound to the main looper, so posted work runs on the UI thread whichever thread queues it.
     */
    private val handler by lazy { Handler(Looper.getMainLooper()) }
    lateinit var cmdProcess: CMDProcess
    /**
     * Switch listeners ignore changes while this is false, so setting isChecked from code during
     * setup does not count as a user edit; checkStatus sets it true 500 ms after the status
     * queries.
     */
    private var mClickEnable = false
    /**
     * Set by the exit dialog's save path; the next successful SET_CONFIGS reply closes the screen
     * and clears it.
     */
    var finishFlag = false

    /**
     * Working copies of the settings, first taken from ConfigRepo; doBack compares them against
     * ConfigRepo to detect unsaved edits.
     */
    var currentPictureToPicture = ConfigRepo.pictureToPicture
    var currentPictureToPicturePosition = ConfigRepo.pictureToPicturePosition
    var currentHotspotTracking = ConfigRepo.hotspotTracking
    var currentElectronicCompass = ConfigRepo.electronicCompass
    var currentRAVFun = ConfigRepo.rAVFun
    var currentIconOcclusion = ConfigRepo.iconOcclusion
    var currentCalibrationSetting = ConfigRepo.calibrationSetting

    /**
     * Only the disconnect, connect-failure, set-config, shutter-reset and load-complete callbacks
     * act; the others do nothing.
     */
    private val cmdHandle = object : CMDHandle {
        override fun handleCmdState(state: CmdState) {

        }

        override fun handleDisconnect() {
            tips(String.format(getStringByLocale(CenterR.string.device_disconnected)))
        }

        override fun handleConnectFailed() {
            tips(String.format(getStringByLocale(CenterR.string.device_connection_failed)))
        }

        // On success, saveConfigFromLocal is called on the reply's type byte before the close
        // check and the toast.
        override fun handleSetConfigComplete(result: Boolean, type: Byte) {
            if (result) type.saveConfigFromLocal()
            // 55 is the type byte of the combined settings command sent by saveConfigs()
            if (type == CMD.Type.SET_CONFIGS && finishFlag && result) {
                finishFlag = false
                finish()
            }
            tipsByToast(
                if (result) getStringByLocale(CenterR.string.config_set_success) else
                    getStringByLocale(CenterR.string.config_set_failed
                    )
            )
        }

        override fun handleResetShutterComplete(result: Boolean) {
            tipsByToast(if (result) CenterR.string.success else CenterR.string.failure)
        }

        override fun handleDistance(distance: Int) {

        }

        override fun handleGetParamComplete(type: Byte) {

        }

        // Closes this command's loading indicator, then re-reads ConfigRepo into the views;
        // unsaved edits in the current* fields are replaced at that point.
        override fun handleLoadComplete(type: Byte) {
            loadingFinish(type)
            handler.post {
                resetStatus()
            }
        }

        override fun handleDeviceInfo() {

        }

    }
    /**
     * The toolbar save action checks the connection first, because saveConfigs itself sends
     * without checking.
     */
    private val rightClick = View.OnClickListener {
        if (!cmdProcess.isConnect()) {
            tipsByToast(CenterR.string.device_not_connected)
        } else {
            saveConfigs()
        }
    }


    /**
     * Builds a language dialog whose click handler logs the first non-ignorable stack frame's
     * class name and refreshes the texts.
     */
    private fun getLanguagePopupWindow(): LanguageDialog {
        return LanguageDialog.Builder(this).
            clickLanguage {
                // Takes the first stack frame that isIgnorable rejects; if none is found, an empty
                // tag is logged.
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "language", null)
                resetText()

            }.build()

    }

    /**
     * The picker opens with the current switch state and position checked.
     */
    private fun getPicturePositionDialog(): BottomSelectorDialog<PictureToPicturePositionType> {
        return BottomSelectorDialog.Builder<PictureToPicturePositionType>(this)
            .setChecked(
                buildPicturePositionData(this, currentPictureToPicture, currentPictureToPicturePosition)
            ) { _, data, position ->
                if (position != 3) {
                    // Any item other than position 3 turns picture-in-picture on; position 3 turns
                    // it off. Both branches keep the chosen position value.
                    currentPictureToPicture = true
                    currentPictureToPicturePosition = data!!
                } else {
                    currentPictureToPicture = false
                    currentPictureToPicturePosition = data!!
                }
                renewPicturePosition()
            }.build()
    }

    /**
     * Updates only the working copy; nothing reaches the device until saveConfigs.
     */
    private fun getRavfunDialog(): BottomSelectorDialog<RAVType> {
        return BottomSelectorDialog.Builder<RAVType>(this)
            .setChecked(
                buildRAVFunData(this, currentRAVFun)
            ) { _, data, _ ->
                currentRAVFun = data!!
                renewRAVFun()
            }.build()
    }

    /**
     * The clicked position indexes ConfigRepo.languageList, so buildLanguageData must list
     * languages in the same order.
     */
    private fun getLanguageSelectorDialog(): BottomSelectorDialog<String> {
        return BottomSelectorDialog.Builder<String>(this)
            .setChecked(
                buildLanguageData()
            ) { _, _, position ->
                val locale = ConfigRepo.languageList[position]
                // Applied at once, not on save, and resetText redraws the labels in the new
                // language without recreating the activity.
                setLocalLanguage(locale)
                resetText()
            }.build()
    }

    /**
     * Picking a calibration value only changes the working copy and its label.
     */
    private fun getCalibrationPopupWindow(): BottomSelectorDialog<CalibrationSettingType> {
        return BottomSelectorDialog.Builder<CalibrationSettingType>(this)
            .setChecked(
                buildCalibrationData(this, currentCalibrationSetting)
            ) { _, data, _ ->
                currentCalibrationSetting = data!!
                renewCalibration()
            }.build()
    }

    /**
     * Sends every setting in one SET_CONFIGS command, so the device replies once through
     * handleSetConfigComplete.
     */
    fun saveConfigs() {
        loadingStart(CMD.Type.SET_CONFIGS)
        val settings = ConfigSettingsJson()
        settings.pid = "a22xSet"

        // Boolean settings are converted to their type's OPEN or CLOSE value; enum settings send
        // their own value.
        settings.data.pip =
            if (currentPictureToPicture) PictureToPictureType.OPEN.value else PictureToPictureType.CLOSE.value
        settings.data.pipPosition = currentPictureToPicturePosition.value
        settings.data.hotTrack =
            if (currentHotspotTracking) HotspotTrackingType.OPEN.value else HotspotTrackingType.CLOSE.value
        settings.data.eCompass =
            if (currentElectronicCompass) ElectronicCompassType.OPEN.value else ElectronicCompassType.CLOSE.value
        settings.data.calibration = currentCalibrationSetting.value
        settings.data.rav = currentRAVFun.value
        settings.data.iconHide =
            if (currentIconOcclusion) IconOcclusionType.OPEN.value else IconOcclusionType.CLOSE.value

        // Also copies the sent values into ConfigRepo's temp fields. The fields that doBack and
        // initCurrentStatus read are not written here.
        ConfigRepo.tempPictureToPicture = currentPictureToPicture
        ConfigRepo.tempPictureToPicturePosition = currentPictureToPicturePosition
        ConfigRepo.tempHotspotTracking = currentHotspotTracking
        ConfigRepo.tempElectronicCompass = currentElectronicCompass
        ConfigRepo.tempCalibrationSetting = currentCalibrationSetting
        ConfigRepo.tempRAVFun = currentRAVFun
        ConfigRepo.tempIconOcclusion = currentIconOcclusion

        // loadingStart ran first, so the SET_CONFIGS reply or the ten-second timeout closes the
        // indicator.
        cmdProcess.send(ConfigSettings.set(settings))

    }

    /**
     * Shared by the toolbar arrow and the system back button.
     */
    fun doBack() {
        // Leaves at once only if all seven working values equal ConfigRepo; any single difference
        // shows the unsaved-changes dialog.
        if (currentPictureToPicture == ConfigRepo.pictureToPicture &&
            currentHotspotTracking == ConfigRepo.hotspotTracking &&
            currentElectronicCompass == ConfigRepo.electronicCompass &&
            currentRAVFun == ConfigRepo.rAVFun &&
            currentIconOcclusion == ConfigRepo.iconOcclusion &&
            currentPictureToPicturePosition == ConfigRepo.pictureToPicturePosition &&
            currentCalibrationSetting == ConfigRepo.calibrationSetting
        ) {
            finish()
        } else {
            // In the dialog, Save sends the settings and stays open until the reply, and Cancel
            // discards the edits and leaves.
            alertTips(getStringByLocale(R.string.no_save_hint_info)){
                title = getStringByLocale(R.string.no_save_hint_title)
                okButton(R.string.save_title) {
                    if (!cmdProcess.isConnect()) tipsByToast(CenterR.string.device_not_connected) else {
                        // The flag is armed only after the send, so only the reply to this save
                        // can close the screen.
                        finishFlag = false
                        saveConfigs()
                        finishFlag = true
                    }
                }
                cancelButton { finish() }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar(R.string.settings_title) {
            navIcon(R.drawable.ic_arrow_back_white) {
                doBack()
            }
            rightText(getStringByLocale(R.string.save_title), rightClick)
        }
        // Routes system back through doBack so unsaved edits are not lost silently.
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                doBack()
            }
        })
        cmdProcess = CMDProcess.instance
        cmdProcess.setHandle(cmdHandle)
        // The queries go out before initView, and the delayed resetStatus in checkStatus runs
        // after initView has set up the listeners.
        checkStatus()
        initView()


    }

    /**
     * Returns false when ConfigRepo.device is null, so the screen then uses the non-AT225 layout
     * and labels.
     */
    fun isAT225(): Boolean {
        return ConfigRepo.device?.type == DeviceType.AT225L || ConfigRepo.device?.type == DeviceType.AT225
    }

    /**
     * Queries every setting, and the position only on AT225 devices. The 500 ms delay then redraws
     * from ConfigRepo and enables the switch listeners, whether or not the replies have arrived.
     */
    fun checkStatus() {
        cmdProcess.send(ConfigPictureToPicture.get())
        if (isAT225()) {
            cmdProcess.send(ConfigPictureToPicturePosition.get())
        }
        cmdProcess.send(ConfigHotspotTracking.get())
        cmdProcess.send(ConfigElectronicCompass.get())
        cmdProcess.send(ConfigCalibrationSetting.get())
        cmdProcess.send(ConfigRAV.get())
        cmdProcess.send(ConfigIconOcclusion.get())
        handler.postDelayed({
            resetStatus()
            mClickEnable = true
        }, 500)
    }

    /**
     * Switch listeners are set before resetStatus sets the switches, so mClickEnable must already
     * be false at that point.
     */
    fun initView() {
        resetText()

        mClickEnable = false
        // AT225 devices edit picture-in-picture and RAV through pickers that also choose a
        // position or a mode; other devices use plain on/off switches.
        if (isAT225()) {
            binding.pictureToPictureSwitch.visibility = View.GONE
            binding.pictureToPicturePositionLayout.visibility = View.VISIBLE
            binding.ravFunSwitch.visibility = View.GONE
            binding.ravFunModeLayout.visibility = View.VISIBLE
        } else {
            binding.pictureToPictureSwitch.visibility = View.VISIBLE
            binding.pictureToPicturePositionLayout.visibility = View.GONE
            binding.ravFunSwitch.visibility = View.VISIBLE
            binding.ravFunModeLayout.visibility = View.GONE
        }
        binding.pictureToPictureSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (mClickEnable) currentPictureToPicture = isChecked
        }
        binding.pictureToPicturePositionLayout.setOnClickListener {
            getPicturePositionDialog().show()
        }
        binding.ravFunModeLayout.setOnClickListener {
            getRavfunDialog().show()
        }

        binding.hotspotTrackingSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (mClickEnable) currentHotspotTracking = isChecked
        }
        binding.electronicCompassSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (mClickEnable) currentElectronicCompass = isChecked
        }
        binding.calibrationLayout.setOnClickListener {
            getCalibrationPopupWindow().show()
        }
        // Maps the switch to OPEN or CLOSE; this switch is shown only on non-AT225 devices.
        binding.ravFunSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (mClickEnable) currentRAVFun = if (isChecked) RAVType.OPEN else RAVType.CLOSE
        }
        binding.iconOcclusionSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (mClickEnable) currentIconOcclusion = isChecked
        }
        binding.languageLayout.setOnClickListener {
         getLanguageSelectorDialog().show()
        }
        // Shows the installed package's versionName.
        val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName
        binding.versionContent.text = versionName

        resetStatus()
    }

    fun initCurrentStatus() {
        currentPictureToPicture = ConfigRepo.pictureToPicture
        currentPictureToPicturePosition = ConfigRepo.pictureToPicturePosition
        currentHotspotTracking = ConfigRepo.hotspotTracking
        currentElectronicCompass = ConfigRepo.electronicCompass
        currentRAVFun = ConfigRepo.rAVFun
        currentIconOcclusion = ConfigRepo.iconOcclusion
        currentCalibrationSetting = ConfigRepo.calibrationSetting
    }

    /**
     * Overwrites the working copies with ConfigRepo before drawing, so any edit not yet saved is
     * lost.
     */
    fun resetStatus() {
        initCurrentStatus()
        binding.pictureToPictureSwitch.isChecked = currentPictureToPicture
        binding.hotspotTrackingSwitch.isChecked = currentHotspotTracking
        binding.electronicCompassSwitch.isChecked = currentElectronicCompass
        // Checked for any value other than CLOSE, so MANUAL also shows as on.
        binding.ravFunSwitch.isChecked = currentRAVFun != RAVType.CLOSE
        binding.iconOcclusionSwitch.isChecked = currentIconOcclusion
        renewCalibration()
        renewPicturePosition()
        renewRAVFun()
    }


    /**
     * Reloads every localized label and the toolbar through getStringByLocale, then redraws the
     * value labels, which also depend on the language.
     */
    fun resetText(){
        binding.pictureToPictureTitleTv.text = getStringByLocale(R.string.settings_title_picture_in_picture)
        binding.hotspotTrackingTitleTv.text = getStringByLocale(R.string.settings_title_hotspot_tracking)
        binding.electronicCompassTitleTv.text = getStringByLocale(R.string.settings_title_electronic_compass)
        binding.calibrationSettingTitleTv.text = getStringByLocale(R.string.settings_title_calibration_setting)
        binding.ravFunTitleTv.text = getStringByLocale(R.string.settings_title_rav_fun)
        binding.iconOcclusionTitleTv.text = getStringByLocale(R.string.settings_title_icon_occlusion)
        binding.languageTitleTv.text = getStringByLocale(R.string.settings_title_language)
        binding.versionTitleTv.text = getStringByLocale(R.string.settings_title_version)
        // Names the app's language in that language itself.
        binding.languageContent.text= getAppLocalLanguage().getDisplayName(getAppLocalLanguage())

        // The toolbar is rebuilt with rightClick again so the save action keeps working after its
        // text changes.
        updateToolbar {
            setTitle(getStringByLocale(R.string.settings_title))
            rightText(getStringByLocale(R.string.save_title), rightClick)
        }
        renewCalibration()
        renewPicturePosition()
        renewRAVFun()
    }

    /**
     * On AT225, X0 reads as manual and every other value as auto. Elsewhere each value shows its
     * minute count, for example X15 shows "15min".
     */
    fun renewCalibration() {
        if (isAT225()) {
            binding.calibrationContent.text =
                if (currentCalibrationSetting == CalibrationSettingType.X0)
                    getStringByLocale(R.string.settings_mode_manual)
                else
                    getStringByLocale(R.string.settings_mode_auto)

        } else {
            binding.calibrationContent.text = when (currentCalibrationSetting) {
                CalibrationSettingType.X0 -> "0min"
                CalibrationSettingType.X3 -> "3min"
                CalibrationSettingType.X5 -> "5min"
                CalibrationSettingType.X10 -> "10min"
                CalibrationSettingType.X15 -> "15min"
                CalibrationSettingType.X20 -> "20min"
                CalibrationSettingType.X25 -> "25min"
                CalibrationSettingType.X30 -> "30min"
            }
        }

    }

    /**
     * Only AT225 shows a RAV mode label; other devices show RAV only as the switch state.
     */
    fun renewRAVFun() {
        if (isAT225()) {
            binding.ravFunModeTv.text = when (currentRAVFun) {
                RAVType.MANUAL -> getStringByLocale(R.string.settings_mode_manual)
                RAVType.OPEN -> getStringByLocale(R.string.settings_mode_auto)
                RAVType.CLOSE -> getStringByLocale(R.string.settings_mode_close)
            }
        }
    }

    /**
     * When picture-in-picture is off, the label always shows the closed text. When it is on, only
     * AT225 relabels it, and any position other than left, center or right shows the center text.
     */
    fun renewPicturePosition() {
        if (!currentPictureToPicture) {
            binding.pictureToPicturePosition.text =
                getStringByLocale(R.string.settings_title_picture_in_picture_position_close)
        } else {
            if (isAT225()) {
                binding.pictureToPicturePosition.text = when (currentPictureToPicturePosition) {
                    PictureToPicturePositionType.CENTER_LEFT -> getStringByLocale(R.string.settings_title_picture_in_picture_position_left)
                    PictureToPicturePositionType.CENTER_CENTER -> getStringByLocale(R.string.settings_title_picture_in_picture_position_center)
                    PictureToPicturePositionType.CENTER_RIGHT -> getStringByLocale(R.string.settings_title_picture_in_picture_position_right)
                    else -> getStringByLocale(R.string.settings_title_picture_in_picture_position_center)
                }
            }
        }
    }

    /**
     * Each command gets its own Timer; after 10,000 ms the task runs the timeout on the UI thread
     * and cancels that timer.
     */
    private fun loadingTimeout(timer: Timer?, timeout: () -> Unit) {
        val timeoutTask = object : TimerTask() {
            override fun run() = runOnUiThread { timeout() }.also { timer?.cancel() }
        }
        timer?.schedule(timeoutTask, 10 * 1000)
    }

    /**
     * Maps each command type byte to the timer for its loading indicator; a LinkedHashMap keeps
     * insertion order.
     */
    private val loadingList = LinkedHashMap<Byte, Timer?>()

    /**
     * Does nothing while disconnected, so no indicator or timer is started for a command that
     * cannot be answered.
     */
    private fun loadingStart(cmd: Byte) {
        if (cmdProcess.isConnect()) {
            // Starting the same command twice first cancels the older timer, so at most one timer
            // per type byte stays live.
            if (loadingList.containsKey(cmd)) loadingFinish(cmd)
            val timer = Timer()
            loadingList[cmd] = timer
            loadingTips()
            loadingTimeout(timer) { loadingFinish(cmd) }
        }
    }

    /**
     * Called by the reply path and by the timeout. The indicator is closed first, even when the
     * type byte has no entry.
     */
    private fun loadingFinish(cmd: Byte) {
        loadingTipsClose()
        // While disconnected, no reply can arrive, so every pending timer is cancelled and the map
        // is cleared.
        if (!cmdProcess.isConnect()) {
            // disconnected,end all tasks
            loadingList.entries.forEach { (_, timer) -> timer?.cancel() }
            loadingList.clear()
            return
        }
        // An unknown or already-finished type byte, such as a reply after its timeout, leaves the
        // map unchanged.
        if (!loadingList.containsKey(cmd)) return
        loadingList[cmd]?.cancel()
        loadingList.remove(cmd)
    }

    /**
     * Closes any tip still showing when the screen is no longer visible.
     */
    override fun onStop() {
        super.onStop()
        tipsClose()
    }

    override fun isFullScreen() = false
}
