package com.lorvono.zxx.a22x.activity

import android.content.DialogInterface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.ContrastType
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.render.RenderA20Thread
import com.ralbenex.hti.module.basic2.extensions.AlertTipsBuilder
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.extensions.requestPermissions
import com.ralbenex.libs.util.finishAllActivities

class MainActivity {
    
    /**
     * Recording stops only while one is running, and only that branch swaps the menus back.
     * Starting a new recording leaves visibility untouched.
     */
    private class RecordStopAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (activity.stateProcess.isRecording) {
                activity.stopRecord()
                activity.binding.layoutMenusRecordLayout.visibility = View.INVISIBLE
                activity.binding.goSettingBtn.visibility = View.VISIBLE
                return
            }
            activity.startRecord()
        }
    }

    private object HandleDistanceTips : (AlertTipsBuilder) -> Unit {
        override fun invoke(builder: AlertTipsBuilder) {
            builder.okButton()
        }
    }

    /**
     * Handlers from this factory post work to the main thread.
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

        override fun invoke(bytes: ByteArray, paletteType: PaletteType) {
            // When not connected, nothing is sent, no loading starts and the stored palette is
            // left unchanged.
            if (!activity.checkCmdConnected) {
                return
            }
            activity.loadingStart(2)
            activity.cmdProcess.send(bytes)
            // The temporary palette is stored only after the command has been handed to send.
            ConfigRepo.tempPalette = paletteType
        }
    }

    private class SceneSelectedAction(private val activity: MainActivity) : (ByteArray, Any) -> Unit {

        /**
         * The scene is dispatched by its runtime type. Any type other than these three is ignored
         * without sending.
         */
        override fun invoke(bytes: ByteArray, scene: Any) {
            if (activity.checkCmdConnected) {
                if (scene is BrightnessType) {
                    activity.loadingStart(11)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempBrightness = scene
                    return
                }
                if (scene is ContrastType) {
                    activity.loadingStart(12)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempContrast = scene
                    return
                }
                if (scene is ZoomType) {
                    activity.loadingStart(0)
                    activity.cmdProcess.send(bytes)
                    ConfigRepo.tempZoom = scene
                }
            }
        }
    }

    /**
     * Constructed enabled, so it takes every back press. It closes the whole activity stack, not
     * just this screen.
     */
    private class BackPressedCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            finishAllActivities()
        }
    }

    /**
     * After either toggle direction, the record menu is shown and the settings button is hidden.
     */
    private class RecordToggleAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            if (activity.stateProcess.isRecording) {
                activity.stopRecord()
            } else {
                activity.startRecord()
            }
            activity.binding.layoutMenusRecordLayout.visibility = View.VISIBLE
            activity.binding.goSettingBtn.visibility = View.INVISIBLE
        }
    }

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

    private class GalleryResultAction(private val activity: MainActivity) : (Boolean) -> Unit {
        override fun invoke(granted: Boolean) {
            activity.openGallery()
        }
    }

    private class AlertTipsAction(private val activity: MainActivity) : (AlertTipsBuilder) -> Unit {
        override fun invoke(builder: AlertTipsBuilder) {
            builder.cancelButton()
            // Only the OK button continues to the permission check and gallery. Cancel just closes
            // the tips.
            builder.okButton { GalleryPermissionAction(activity)(it) }
        }
    }

    private class GalleryPermissionAction(private val activity: MainActivity) : (DialogInterface) -> Unit{
        override fun invoke(dialog: DialogInterface) {
            // Any running recording is stopped before leaving for the gallery.
            activity.stopRecord()
            // Below API 29 the gallery needs the storage permissions first
            if (Build.VERSION.SDK_INT < 29) {
                activity.requestPermissions(
                    activity.getStringByLocale(R.string.permission_file_wirte_read_hint),
                    arrayOf(
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) { GalleryPermissionResult(activity)(it) }
                // The gallery is opened from the permission callback, so it must not also be
                // opened here.
                return
            }
            activity.openGallery()
        }
    }

    private class GalleryPermissionResult(private val activity: MainActivity) : (Boolean) -> Unit{
        override fun invoke(granted: Boolean) {
            activity.openGallery()
        }
    }
}
