/*
 * Shows a gallery start screen whose four tiles open local or cloud pictures and videos through
 * one of six AbsGallery strategies. The companion start functions put a GalleryType ordinal and
 * other values into the intent extras. onCreate reads the ordinal back, picks the matching
 * strategy and sends every tile click to it. The strategy decides whether the cloud row shows,
 * both at creation and after each configuration change. In portrait with that row hidden, the two
 * local tiles are rebuilt as two stacked squares.
 */
package com.ralbenex.hti.module.media2.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.media2.GalleryType
import com.ralbenex.hti.module.media2.IFTPConfig
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.extension.AbsGallery
import com.ralbenex.hti.module.media2.activity.extension.GalleryFTP
import com.ralbenex.hti.module.media2.activity.extension.GalleryHttp
import com.ralbenex.hti.module.media2.activity.extension.GalleryLocal
import com.ralbenex.hti.module.media2.activity.extension.GalleryLocalFTPDialog
import com.ralbenex.hti.module.media2.activity.extension.GalleryLocalFTPDownload
import com.ralbenex.hti.module.media2.activity.extension.GalleryLocalHttp
import com.ralbenex.hti.module.media2.databinding.MMediaActivityGalleryBinding
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.topActivity

class GalleryActivity : BasicBindingActivity<MMediaActivityGalleryBinding>() {
    companion object {

        /**
         * The FTP config is handed over through ModuleMedia, not the intent. It must be set before
         * the activity starts. Browse mode shows only the FTP folders, else the local ones too.
         */
        fun startByFTP(config: IFTPConfig, isBrowseMode: Boolean = false) {
            ModuleMedia.get.setFTPConfig(config)
            val context: Context = topActivity
            context.startActivity(
                Intent(context, GalleryActivity::class.java)
                    .putExtras(
                        bundleOf(
                            "isBrowseMode" to isBrowseMode,
                            "GalleryType" to (if (isBrowseMode) GalleryType.OnlyFTP else GalleryType.LocalFTPDialog).ordinal
                        )
                    )
            )
        }

        /**
         * No GalleryType extra is put here, so typeOrdinal falls back and the screen opens as
         * OnlyLocal.
         */
        fun startByDir(pictureDir: String, videoDir: String) {
            val context: Context = topActivity
            context.startActivity(
                Intent(context, GalleryActivity::class.java)
                    .putExtras(
                        bundleOf(
                            "pictureDir" to pictureDir,
                            "videoDir" to videoDir
                        )
                    )
            )
        }

        fun start(type: GalleryType = GalleryType.OnlyLocal) {
            val context: Context = topActivity
            context.startActivity(
                Intent(context, GalleryActivity::class.java)
                    .putExtras(
                        bundleOf(
                            "GalleryType" to type.ordinal
                        )
                    )
            )
        }

        /**
         * A bare start() call resolves to this overload, not the defaulted one above, because
         * Kotlin prefers the candidate that needs no default arguments. Both open OnlyLocal, since
         * empty extras hit the fallback in typeOrdinal.
         */
        fun start() {
            val context: Context = topActivity
            context.startActivity(
                Intent(context, GalleryActivity::class.java)
                    .putExtras(bundleOf())
            )
        }
    }

    /**
     * Not synchronized, which suits its single first read on the main thread in onCreate. A
     * missing extra or one of another type yields the OnlyLocal ordinal.
     */
    private val typeOrdinal: Int by lazy(LazyThreadSafetyMode.NONE) {
        when (val it = intent?.extras?.get("GalleryType")) {
            is Int -> it
            else -> GalleryType.OnlyLocal.ordinal
        }
    }

    /**
     * These defaults hold only until onCreate replaces them, before any listener or setCloudGone
     * reads absGallery.
     */
    private var type: GalleryType = GalleryType.OnlyLocal
    private var absGallery: AbsGallery = GalleryLocal()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar(R.string.module_media_gallery_title)

        // An ordinal that matches no entry, such as one beyond the enum's size, leaves type at its
        // OnlyLocal default instead of failing.
        for (galleryType in GalleryType.entries) {
            if (galleryType.ordinal == typeOrdinal) {
                type = galleryType
            }
        }
        // The when has no else branch, so a new GalleryType entry stops compiling until it gets a
        // strategy here.
        absGallery = when (type) {
            GalleryType.OnlyLocal -> GalleryLocal()
            GalleryType.LocalHttp -> GalleryLocalHttp()
            GalleryType.LocalFTPDialog -> GalleryLocalFTPDialog()
            GalleryType.LocalFTPDownload -> GalleryLocalFTPDownload()
            GalleryType.OnlyHttp -> GalleryHttp()
            GalleryType.OnlyFTP -> GalleryFTP()
        }
        // Each lambda reads the absGallery property at click time, so the strategy assigned just
        // above is the one that handles clicks.
        binding.layoutPicture.setOnClickListener { absGallery.pictureLocalClick() }
        binding.layoutVideo.setOnClickListener { absGallery.videoLocalClick() }
        binding.layoutPictureCloud.setOnClickListener { absGallery.pictureCloudClick() }
        binding.layoutVideoCloud.setOnClickListener { absGallery.videoCloudClick() }
        setCloudGone(absGallery.isCloudGone())

        // The window background follows the shared toolbar theme colour, not a colour defined in
        // this module.
        window.decorView.setBackgroundResource(
            BasicConfig.instance.toolbarTheme.backgroundColor
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // Runs when the activity handles the configuration change itself instead of being
        // recreated, so onCreate does not run again.
        resetContentView()
        super.onConfigurationChanged(newConfig)
        val message = "isPortrait:${newConfig.orientation == Configuration.ORIENTATION_PORTRAIT}"
        // tag is the class of the first caller outside the logger
        val element = Thread.currentThread().stackTrace.firstOrNull { !isIgnorable(it) }
        // If no stack frame passes isIgnorable, the tag is an empty string and the message is
        // still logged.
        log(LogLevel.DEBUG, element?.let { getSimpleClassName(it) } ?: "", message, null)
        // Re-applied because the orientation may have flipped, and isPortrait decides whether the
        // tiles are rearranged.
        setCloudGone(absGallery.isCloudGone())
    }

    /**
     * 隐藏回看功能
     */
    private fun setCloudGone(gone: Boolean) {
        binding.layoutCloud.visibility = if (gone) View.GONE else View.VISIBLE

        val isPortrait =
            this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT

        // The constraints are only rewritten when the row is hidden in portrait. Landscape, or a
        // visible cloud row, leaves the current constraints untouched.
        if (binding.layoutCloud.visibility == View.GONE && isPortrait) {
            // The set starts from layoutLocal's current constraints, and the two tiles' old links
            // are then cleared so that only the links below remain.
            ConstraintSet().apply {
                clone(binding.layoutLocal)
                clear(binding.layoutLocal.id)

                clear(binding.layoutPicture.id)
                clear(binding.layoutVideo.id)

                // The two-way links that follow form a vertical chain sharing layoutLocal's
                // height, and the 1:1 ratio squares each tile inside its share.
                setDimensionRatio(binding.layoutPicture.id, "1:1")
                setDimensionRatio(binding.layoutVideo.id, "1:1")

                connect(binding.layoutPicture.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(binding.layoutPicture.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(binding.layoutPicture.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                connect(binding.layoutPicture.id, ConstraintSet.BOTTOM, binding.layoutVideo.id, ConstraintSet.TOP)

                connect(binding.layoutVideo.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                connect(binding.layoutVideo.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                connect(binding.layoutVideo.id, ConstraintSet.TOP, binding.layoutPicture.id, ConstraintSet.BOTTOM)
                connect(binding.layoutVideo.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            }.applyTo(binding.layoutLocal)

            (binding.layoutPicture.layoutParams as ConstraintLayout.LayoutParams).apply {
                // The margins are left 20, top 20, right 20, bottom 10 dp. The video tile mirrors
                // them with top 10 and bottom 20, so the gap between the tiles is 10+10=20 dp, the
                // same as the outer edges. At density 2.0, 20 dp is 40 px. The values use the
                // system display metrics, not the activity's.
                setMargins(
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
            }
            (binding.layoutVideo.layoutParams as ConstraintLayout.LayoutParams).apply {
                setMargins(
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
            }

            // Assigning the same params object back makes the view request a new layout, so the
            // margins changed in place take effect.
            binding.layoutPicture.layoutParams = binding.layoutPicture.layoutParams
            binding.layoutVideo.layoutParams = binding.layoutVideo.layoutParams
        }
    }

}
