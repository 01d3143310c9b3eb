/*
 * Shows a gallery screen whose picture and video tiles open MediaActivity in local, remote-dialog
 * or remote-browse mode, chosen from extras on the launching intent. The companion functions build
 * that intent from the top activity, and startByFTP first stores an FTP config in ModuleMedia.
 * onCreate wires the tile click listeners by mode, then setLocalMode hides the cloud row when
 * browse mode is on or no FTP config exists. When the cloud row is hidden in portrait,
 * setLocalMode also restacks the two local tiles vertically. onConfigurationChanged calls
 * resetContentView and then runs setLocalMode again for the new orientation.
 */
package com.ralbenex.hti.module.media.activity

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.activity.BasicBindingActivity
import com.ralbenex.hti.module.media.IFTPConfig
import com.ralbenex.hti.module.media.MediaMode
import com.ralbenex.hti.module.media.MediaType
import com.ralbenex.hti.module.media.ModuleMedia
import com.ralbenex.hti.module.media.R
import com.ralbenex.hti.module.media.databinding.MMediaActivityGalleryBinding
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.topActivity

/**
 *@Description gallery
 */
class GalleryActivity : BasicBindingActivity<MMediaActivityGalleryBinding>() {

    /**
     * Falls back to an empty string when the extra is missing or is not a String; the click
     * handlers treat an empty value as "no directory" and call MediaActivity.start without one.
     */
    private val pictureDirByIntent by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("pictureDir") as? String ?: ""
    }

    private val videoDirByIntent by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("videoDir") as? String ?: ""
    }

    /**
     * Only startByFTP puts this extra, so launches through start or startByDir read false here.
     */
    private val isBrowseModeByIntent by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("isBrowseMode") as? Boolean ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar(R.string.module_media_gallery_title)

        // In browse mode both local-row tiles open REMOTE_BROWSE and the cloud row is forced
        // hidden; the cloud tiles get no listener.
        if (isBrowseModeByIntent) {
            binding.layoutPicture.setOnClickListener {
                MediaActivity.start(MediaType.PICTURE, MediaMode.REMOTE_BROWSE)
            }
            binding.layoutVideo.setOnClickListener {
                MediaActivity.start(MediaType.VIDEO, MediaMode.REMOTE_BROWSE)
            }
            setLocalMode(true)
        } else {
            // For example, after startByDir("/a", "") the picture tile passes "/a", while the
            // video tile falls back to the call without a directory.
            binding.layoutPicture.setOnClickListener {
                if (pictureDirByIntent.isNotEmpty()) MediaActivity.start(
                    MediaType.PICTURE,
                    MediaMode.LOCAL,
                    pictureDirByIntent
                )
                else MediaActivity.start(MediaType.PICTURE, MediaMode.LOCAL)
            }

            binding.layoutVideo.setOnClickListener {
                if (videoDirByIntent.isNotEmpty()) MediaActivity.start(
                    MediaType.VIDEO,
                    MediaMode.LOCAL,
                    videoDirByIntent
                )
                else MediaActivity.start(MediaType.VIDEO, MediaMode.LOCAL)
            }

            // The cloud tiles are only visible, and so only clickable, when setLocalMode leaves
            // the cloud row shown, which needs an FTP config in ModuleMedia.
            binding.layoutPictureCloud.setOnClickListener {
                if (pictureDirByIntent.isNotEmpty()) MediaActivity.start(
                    MediaType.PICTURE,
                    MediaMode.REMOTE_DIALOG,
                    pictureDirByIntent
                )
                else MediaActivity.start(MediaType.PICTURE, MediaMode.REMOTE_DIALOG)
            }

            binding.layoutVideoCloud.setOnClickListener {
                if (videoDirByIntent.isNotEmpty()) MediaActivity.start(
                    MediaType.VIDEO,
                    MediaMode.REMOTE_DIALOG,
                    videoDirByIntent
                )
                else MediaActivity.start(MediaType.VIDEO, MediaMode.REMOTE_DIALOG)
            }
            // The default argument reads hasFTPConfig at call time, so the config stored by
            // startByFTP before launch is seen here.
            setLocalMode()
        }

        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        resetContentView()
        super.onConfigurationChanged(newConfig)
        val message = "111 isPortrait:${newConfig.orientation == Configuration.ORIENTATION_PORTRAIT}"
        // tag the log with the first caller frame outside the logger
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", message, null)
        // Uses the same rule as onCreate: browse mode always hides the cloud row, otherwise it is
        // hidden only when no FTP config is set.
        setLocalMode(isBrowseModeByIntent || !ModuleMedia.get.hasFTPConfig)
    }

    /**
     * Only the case of a hidden cloud row in portrait is rebuilt; in any other case the tile
     * constraints on the current views are left untouched.
     */
    private fun setLocalMode(isGoneCloud: Boolean = !ModuleMedia.get.hasFTPConfig) {
        with(binding) {
            layoutCloud.visibility = if (isGoneCloud) View.GONE else View.VISIBLE

            val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

            if (layoutCloud.visibility == View.GONE && isPortrait) {
                ConstraintSet().run {
                    clone(layoutLocal)
                    // Clearing the stored constraints for the container and both tiles drops those
                    // cloned from the layout, so only the connections below remain.
                    clear(layoutLocal.id)

                    clear(layoutPicture.id)
                    clear(layoutVideo.id)

                    // The 1:1 ratio keeps each tile square once it is constrained on all four
                    // sides.
                    setDimensionRatio(layoutPicture.id, "1:1")
                    setDimensionRatio(layoutVideo.id, "1:1")

                    connect(layoutPicture.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(layoutPicture.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(layoutPicture.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                    // Picture bottom to video top, together with video top to picture bottom,
                    // forms a vertical chain, so the tiles stack and share the container's height.
                    connect(layoutPicture.id, ConstraintSet.BOTTOM, layoutVideo.id, ConstraintSet.TOP)

                    connect(layoutVideo.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                    connect(layoutVideo.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    connect(layoutVideo.id, ConstraintSet.TOP, layoutPicture.id, ConstraintSet.BOTTOM)
                    connect(layoutVideo.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

                    applyTo(layoutLocal)
                }

                // The margins are set after applyTo, because applyTo writes the set's own margins
                // into the layout params and would overwrite these.
                val vPP = layoutPicture.layoutParams as ConstraintLayout.LayoutParams
                val vPV = layoutVideo.layoutParams as ConstraintLayout.LayoutParams

                // Margins are 20dp on the outer sides and 10dp on the side facing the other tile,
                // giving a 20dp gap between them; with system density 2.0, 20dp becomes 40px and
                // 10dp becomes 20px, and toInt drops any fraction.
                vPP.setMargins(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )

                vPV.setMargins(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt(),
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        20f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )

                // Assigning the params back makes the views request a new layout, so the new
                // margins take effect.
                layoutPicture.layoutParams = vPP
                layoutVideo.layoutParams = vPV
            }
        }
    }

    companion object {
        /**
         * The config is stored before the launch so that hasFTPConfig, read in onCreate, already
         * reflects it.
         */
        fun startByFTP(config: IFTPConfig, isBrowseMode: Boolean = false) {
            ModuleMedia.get.setFTPConfig(config)
            startGallery("isBrowseMode" to isBrowseMode)
        }

        /**
         * Either directory may be empty, and the gallery then opens that media type without a
         * directory.
         */
        fun startByDir(pictureDir: String, videoDir: String) =
            startGallery(
                "pictureDir" to pictureDir,
                "videoDir" to videoDir,
            )

        fun start() = startGallery()

        /**
         * The activity is started from topActivity; start() passes no pairs, so all three lazy
         * fields take their defaults.
         */
        private fun startGallery(vararg pairs: Pair<String, Any?>) {
            val context = topActivity
            context.startActivity(Intent(context, GalleryActivity::class.java).putExtras(bundleOf(*pairs)))
        }
    }
}
