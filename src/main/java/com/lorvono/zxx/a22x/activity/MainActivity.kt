/*
 * Runs the main screen of a thermal camera device: CMDProcess carries commands and replies,
 * ThermalProcess delivers frames and stream states, and both report their states into one
 * StateProcess. The StateHandle callbacks then update the loading bar, the play button and the
 * recording timer. Incoming frames go to the render thread, and photos and recordings read its
 * last drawn frame. Each setting sent from a popup is marked pending in loadingList until its
 * reply or a 10 s timeout ends it. startPlay must register this activity as the command handle
 * before the link and the stream start, so their first callbacks reach this screen.
 */
package com.lorvono.zxx.a22x.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.PlayState
import com.lorvono.center.a22x.R as CenterR
import com.lorvono.center.a22x.RecordState
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.autoGoneOverlap
import com.lorvono.center.a22x.cmd.CMD
import com.lorvono.center.a22x.cmd.saveConfigFromLocal
import com.lorvono.center.a22x.cmd.sub.ConfigDistance
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.ContrastType
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.process.CMDHandle
import com.lorvono.center.a22x.process.CMDProcess
import com.lorvono.center.a22x.process.StateHandle
import com.lorvono.center.a22x.process.StateProcess
import com.lorvono.center.a22x.process.ThermalHandle
import com.lorvono.center.a22x.process.ThermalProcess
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.tips
import com.lorvono.center.a22x.tipsByToast
import com.lorvono.center.a22x.tipsClose
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.databinding.ActivityMainBinding
import com.lorvono.zxx.a22x.dialog.DevicesDialog
import com.lorvono.zxx.a22x.dialog.DistanceModeDialog
import com.lorvono.zxx.a22x.dialog.SettingsDialog
import com.lorvono.zxx.a22x.popwindow.PalettePopupWindow
import com.lorvono.zxx.a22x.popwindow.ScenePopupWindow
import com.lorvono.zxx.a22x.render.RenderA20Thread
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.extensions.AlertTipsBuilder
import com.ralbenex.hti.module.basic2.extensions.alertTips
import com.ralbenex.hti.module.basic2.extensions.loadingTips
import com.ralbenex.hti.module.basic2.extensions.loadingTipsClose
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.media.thread.RecordVideoThread
import com.ralbenex.hti.module.media2.activity.GalleryActivity2
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.extensions.requestPermissions
import com.ralbenex.libs.util.finishAllActivities

/**
 * Main screen: the command link and the thermal stream feed one StateProcess; frames are drawn on
 * layout_render by the render thread.
 */
class MainActivity : BasicBindingActivity<ActivityMainBinding>(), CMDHandle, ThermalHandle, StateHandle {

    /** Main-thread handler, used for the loading timeouts. */
    private val handler by lazy(HandlerFactory)
    /**
     * Created on first use in onCreate. Every pushed frame goes through it, and it keeps the last
     * drawn frame for capture and recording.
     */
    private val renderThread by lazy(RenderThreadFactory)
    /**
     * The single holder of command, play and record states. The handle methods and the actions
     * below ask it whether something is playing, loading or recording.
     */
    private val stateProcess = StateProcess(this)
    /**
     * Assigned from the shared instance in onCreate, so no click handler can reach it before that.
     */
    private lateinit var cmdProcess: CMDProcess

    /**
     * Gates the palette and scene actions: while it is false a selection is dropped, with no
     * command, loading tip or temporary value.
     */
    private val checkCmdConnected: Boolean
        get() = stateProcess.isCmdConnected()

    /** The running recording, fed with the last drawn frame; null when none runs. */
    private var recordVideoThread: RecordVideoThread? = null
    /**
     * A ViewModel outlives recreation, so the recording start time kept here gives a recreated
     * screen the same timer base.
     */
    private val chronometerViewModel by lazy { ViewModelProvider(this)[ChronometerViewModel::class.java] }

    /** The shutter takes a photo, or in record mode starts a recording. */
    private var isRecordMode = false

    /**
     * Built on the first tap. The checked callback sends the chosen palette and starts its
     * loading.
     */
    private val palettePopup by lazy { PalettePopupWindow(this).setChecked(PaletteSelectedAction(this)).build() }
    private val scenePopup by lazy { ScenePopupWindow(this).setChecked(SceneSelectedAction(this)).build() }

    /** Pending commands, each with the timeout that ends its loading after 10 s. */
    private val loadingList = LinkedHashMap<Byte, Runnable>()

    /**
     * The render view is attached before startRender, and cmdProcess is assigned before any
     * listener that uses it can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cmdProcess = CMDProcess.instance
        // Thermal states and frames come back through handleThermalState and handleThermalBytes.
        ThermalProcess.setProcessor(this)
        // Back closes every activity through finishAllActivities, not just this screen.
        onBackPressedDispatcher.addCallback(this, BackPressedCallback())
        renderThread.setRenderView(binding.layoutRender)
        renderThread.startRender()
        binding.btnPlay.setOnClickListener { startPlay() }
        initCaptureRecordMenus()
        binding.paletteMenuBtn.setOnClickListener { palettePopup.show(it) }
        binding.sceneMenuBtn.setOnClickListener { scenePopup.show(it) }
        binding.galleryMenuBtn.setOnClickListener {
            alertTips(getStringByLocale(CenterR.string.recording_message), AlertTipsAction(this))
        }
        // The chosen mode is stored locally and sent to the device. SINGLE mode also asks for the
        // distance, whose answer arrives in handleDistance.
        binding.btnRuler.setOnClickListener {
            DistanceModeDialog.Builder(this).clickRanging { mode ->
                ConfigRepo.distanceMode = mode
                cmdProcess.send(ConfigDistanceMode.set(mode))
                if (mode == DistanceMode.SINGLE) cmdProcess.send(ConfigDistance.get())
            }.build().show()
        }
        binding.goSettingBtn.setOnClickListener { showSettingsDialog() }
        // the settings screen with the device options
        binding.goSettingBtn.setOnLongClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        }
    }

    /**
     * When a device is picked, it is stored, the running stream is stopped, and play restarts with
     * reconnect = true, so the command link restarts even if it is still connected.
     */
    private fun showSettingsDialog() {
        SettingsDialog.Builder(this)
            .clickSearchDevice {
                DevicesDialog.Builder(this).setConfirm { device ->
                    ConfigRepo.setDevice(device)
                    ThermalProcess.stop()
                    startPlay(reconnect = true)
                }.build().show()
            }
            .clickRanging { single -> if (single) cmdProcess.send(ConfigDistance.get()) }
            // every label is read again in the chosen language
            .clickLanguage { recreate() }
            .build().show()
    }

    /**
     * Play starts every time the screen becomes visible, which pairs with onStop stopping the
     * stream.
     */
    override fun onStart() {
        super.onStart()
        startPlay()
    }

    /**
     * Only the stream stops here. The command link is left alone, and the next startPlay restarts
     * it only if it is no longer connected.
     */
    override fun onStop() {
        super.onStop()
        ThermalProcess.stop()
        tipsClose()
    }

    override fun onDestroy() {
        // Rendering stops before the view is detached, so the thread does not draw into a released
        // view.
        renderThread.stopRender()
        renderThread.setRenderView(null)
        super.onDestroy()
    }

    /** (Re)starts play: takes the single command handle back, then the command link and the stream. */
    private fun startPlay(reconnect: Boolean = false) {
        // Taking the handle back first makes replies from the link go to this screen and not to a
        // screen that held the handle before.
        cmdProcess.setHandle(this)
        stateProcess.start()
        if (reconnect || !cmdProcess.isConnect()) cmdProcess.start(this)
        ThermalProcess.start(this)
    }

    /**
     * There is one pending entry per command byte. Sending the same command again cancels its old
     * timeout, so the 10 s count runs from the latest send. For example, palette sent at 0 s and
     * brightness at 3 s gives two entries; the palette reply at 4 s leaves the tips up, and the
     * brightness timeout at 13 s closes them.
     */
    private fun loadingStart(cmd: Byte) {
        loadingList.remove(cmd)?.let { handler.removeCallbacks(it) }
        val timeout = Runnable { loadingFinish(cmd) }
        loadingList[cmd] = timeout
        loadingTips()
        handler.postDelayed(timeout, 10 * 1000L)
    }

    /**
     * Reached from handleLoadComplete or from the timeout itself, where removing the callback does
     * no harm. The tips close only when no command is pending, and a reply for a byte that is not
     * pending changes nothing except this check.
     */
    private fun loadingFinish(cmd: Byte) {
        loadingList.remove(cmd)?.let { handler.removeCallbacks(it) }
        if (loadingList.isEmpty()) loadingTipsClose()
    }

    /** Shutter, photo/record mode switch and the record menu. */
    private fun initCaptureRecordMenus() {
        // The switch changes only the two icons and which action the shutter runs. It does not
        // touch a recording that is already running.
        binding.captureRecordModuleChange.setOnClickListener {
            isRecordMode = !isRecordMode
            binding.captureRecordModuleChange.setImageResource(
                if (isRecordMode) R.mipmap.icon_main_record_model else R.mipmap.icon_main_photo_model
            )
            binding.photoRecordMenuBtn.setImageResource(
                if (isRecordMode) R.mipmap.icon_main_record_normal else R.mipmap.icon_main_photo
            )
        }
        binding.photoRecordMenuBtn.setOnClickListener {
            // In record mode the same button toggles recording, otherwise it takes a photo.
            withStoragePermission(if (isRecordMode) RecordToggleAction(this) else CaptureStartAction(this))
        }
        binding.photoMenuBtn2.setOnClickListener { withStoragePermission(CaptureStartAltAction(this)) }
        binding.recordStopMenuBtn.setOnClickListener { withStoragePermission(RecordStopAction(this)) }
    }

    /** Below API 29 media files need the storage permissions first, as for the gallery. */
    private fun withStoragePermission(action: (Boolean) -> Unit) {
        // From API 29 on, the action runs at once with true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requestPermissions(
                getStringByLocale(R.string.permission_file_wirte_read_hint),
                arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
            ) { action(it) }
            return
        }
        action(true)
    }

    /** Records the last drawn frame into media2's video folder until the record state ends. */
    fun startRecord() {
        // create can return null and record can return false. Either way a failure toast shows,
        // and both the record state and recordVideoThread stay unchanged.
        val recorder = RecordVideoThread.create()
        if (recorder == null || !recorder.record(object : RecordVideoThread.OnRecordVideoListener {
                // The recorder pulls frames through this callback, each time reading the render
                // thread's latest frame.
                override fun onRecordFrame() = renderThread.oneFrame
            })
        ) {
            tipsByToast(CenterR.string.failure)
            return
        }
        // Stored before the state changes, so the end branch of handleRecord can stop this
        // recorder.
        recordVideoThread = recorder
        stateProcess.set(RecordState.Recording)
    }

    fun stopRecord() {
        // Only the state changes here. handleRecord stops the recorder and resets the timer and
        // menus.
        stateProcess.set(RecordState.RecordEnd)
    }

    /** Saves the last drawn frame as a picture in media2's picture folder. */
    fun startCapture() {
        // Success is judged only by saveBitmap2File returning non-null.
        val saved = MediaHelper.saveBitmap2File(renderThread.oneFrame) != null
        tipsByToast(if (saved) CenterR.string.success else CenterR.string.failure)
    }

    fun openGallery() {
        GalleryActivity2.start()
    }

    // region CMDHandle
    override fun handleCmdState(state: CmdState) = stateProcess.set(state)

    override fun handleDeviceInfo() {}

    override fun handleConnectFailed() {
        tips(String.format(getStringByLocale(CenterR.string.device_connection_failed)))
    }

    /**
     * The reply carries the same parameter byte that loadingStart used as the key.
     */
    override fun handleLoadComplete(param: Byte) = loadingFinish(param)

    override fun handleResetShutterComplete(success: Boolean) {}

    override fun handleDistance(distance: Int) {
        // The unit comes from ConfigRepo.distanceUnit, so the text matches the unit currently
        // configured.
        binding.textDistance.text = "$distance${ConfigRepo.distanceUnit.unit}"
        binding.textDistance.autoGoneOverlap(this)
    }

    override fun handleGetParamComplete(param: Byte) {}

    override fun handleSetConfigComplete(success: Boolean, param: Byte) {
        // The config for this parameter is saved locally only when the device reports success. A
        // toast shows in both cases.
        if (success) param.saveConfigFromLocal()
        tipsByToast(getStringByLocale(if (success) CenterR.string.config_set_success else CenterR.string.config_set_failed))
    }

    override fun handleDisconnect() {
        tips(String.format(getStringByLocale(CenterR.string.device_disconnected)))
    }
    // endregion

    // region ThermalHandle
    override fun handleThermalState(state: ThermalState) = stateProcess.set(state)

    /**
     * Frames are only queued to the render thread here and are drawn there.
     */
    override fun handleThermalBytes(bytes: ByteArray, width: Int, height: Int) =
        renderThread.pushFrame(bytes, width, height)

    override fun handlePlayerError(code: Int) {
        tipsByToast(CenterR.string.device_playback_failed)
    }

    /**
     * ThermalProcess can read these three checks back through ThermalHandle.
     */
    override fun isPlaying() = stateProcess.isPlaying()

    override fun isLoading() = stateProcess.isLoading()

    override fun isPlayEnd() = stateProcess.isPlayEnd()
    // endregion

    // region StateHandle
    override fun handleCmd(state: CmdState) {}

    override fun handlePlayState(state: PlayState) {
        // The progress bar shows only while loading. The play button appears only at PlayEnd,
        // where tapping it runs startPlay again.
        if (state == PlayState.Loading) binding.progressLoading.show() else binding.progressLoading.hide()
        binding.btnPlay.visibility = if (state == PlayState.PlayEnd) View.VISIBLE else View.GONE
    }

    override fun handleRecord(state: RecordState) {
        if (state == RecordState.Recording) {
            // The stored start time is reused if one exists. Otherwise the current time becomes
            // the base and is stored, so the timer keeps counting across recreation.
            binding.textRecordTime.base = chronometerViewModel.startTime
                ?: SystemClock.elapsedRealtime().also { chronometerViewModel.startTime = it }
            binding.textRecordTime.start()
        } else {
            // the recorder finishes its file and saves it when its loop ends
            recordVideoThread?.stopRecord()
            // Cleared so that a later startRecord begins with a new recorder.
            recordVideoThread = null
            chronometerViewModel.startTime = null
            binding.textRecordTime.stop()
            binding.layoutMenusRecordLayout.visibility = View.INVISIBLE
            binding.goSettingBtn.visibility = View.VISIBLE
        }
    }
    // endregion


    private class RecordStopAction(private val activity: MainActivity) : (Boolean) -> Unit {
        /**
         * The state is read when the tap happens. A running recording is stopped and the menu
         * hidden; otherwise a recording starts and the menus are left as they are.
         */
        override fun invoke(granted: Boolean) {
            if (activity.stateProcess.isRecording()) {
                activity.stopRecord()
                activity.binding.layoutMenusRecordLayout.visibility = View.INVISIBLE
                activity.binding.goSettingBtn.visibility = View.VISIBLE
                return
            }
            activity.startRecord()
        }
    }

    /**
     * Builds an alert with only an OK button.
     */
    private object HandleDistanceTips : (AlertTipsBuilder) -> Unit {
        override fun invoke(builder: AlertTipsBuilder) {
            builder.okButton()
        }
    }

    /**
     * Runs timeouts on the main looper, so loadingFinish always touches loadingList on the UI
     * thread.
     */
    private object HandlerFactory : () -> Handler {

        override fun invoke(): Handler {
            return Handler(Looper.getMainLooper())
        }
    }

    private object RenderThreadFactory : () -> RenderA20Thread {
        override fun invoke(): RenderA20Thread {
            return RenderA20Thread()
        }
    }

    private class PaletteSelectedAction(private val activity: MainActivity) : (ByteArray, PaletteType) -> Unit {

        /**
         * The loading mark is set before sending, so a fast reply still finds its entry.
         */
        override fun invoke(bytes: ByteArray, paletteType: PaletteType) {
            if (!activity.checkCmdConnected) {
                return
            }
            activity.loadingStart(CMD.Param.CONFIG_PALETTE)
            activity.cmdProcess.send(bytes)
            ConfigRepo.tempPalette = paletteType
        }
    }

    private class SceneSelectedAction(private val activity: MainActivity) : (ByteArray, Any) -> Unit {

        /**
         * The action is chosen by the runtime type of the scene. Any type other than the three
         * handled sends nothing and starts no loading.
         */
        override fun invoke(bytes: ByteArray, scene: Any) {
            if (activity.checkCmdConnected) {
                if (scene is BrightnessType) {
                    activity.loadingStart(CMD.Param.CONFIG_BRIGHTNESS)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempBrightness = scene
                    return
                }
                if (scene is ContrastType) {
                    activity.loadingStart(CMD.Param.CONFIG_CONTRAST)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempContrast = scene
                    return
                }
                if (scene is ZoomType) {
                    activity.loadingStart(CMD.Param.CONFIG_ZOOM)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempZoom = scene
                }
            }
        }
    }

    private class BackPressedCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            finishAllActivities()
        }
    }

    private class RecordToggleAction(private val activity: MainActivity) : (Boolean) -> Unit {
        /**
         * After either a start or a stop, the record menu is shown and the settings button hidden.
         */
        override fun invoke(granted: Boolean) {
            if (activity.stateProcess.isRecording()) {
                activity.stopRecord()
            } else {
                activity.startRecord()
            }
            activity.binding.layoutMenusRecordLayout.visibility = View.VISIBLE
            activity.binding.goSettingBtn.visibility = View.INVISIBLE
        }
    }

    /**
     * Runs the same capture as the main shutter, reached from the second photo button.
     */
    private class CaptureStartAltAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            activity.startCapture()
        }
    }

    private class CaptureStartAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            activity.startCapture()
        }
    }

    /**
     * Opens the gallery whatever permission result it gets.
     */
    private class GalleryResultAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            activity.openGallery()
        }
    }

    private class AlertTipsAction(private val activity: MainActivity) : (AlertTipsBuilder) -> Unit {
        /**
         * Cancel only closes the alert. OK stops recording and then opens the gallery.
         */
        override fun invoke(builder: AlertTipsBuilder) {
            builder.cancelButton()
            builder.okButton { GalleryPermissionAction(activity)(it) }
        }
    }

    private class GalleryPermissionAction(private val activity: MainActivity) : (DialogInterface) -> Unit{
        override fun invoke(dialog: DialogInterface) {
            // Sets RecordEnd even when no recording runs, which still stops the timer and resets
            // the menus.
            activity.stopRecord()
            // Below API 29 the gallery needs the storage permissions first
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                activity.requestPermissions(
                    activity.getStringByLocale(R.string.permission_file_wirte_read_hint),
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) { GalleryPermissionResult(activity)(it) }
                return
            }
            activity.openGallery()
        }
    }

    private class GalleryPermissionResult(private val activity: MainActivity) : (Boolean) -> Unit{
        /**
         * The gallery opens after the permission answer, whether or not access was granted.
         */
        override fun invoke(granted: Boolean) {
            activity.openGallery()
        }
    }
}
