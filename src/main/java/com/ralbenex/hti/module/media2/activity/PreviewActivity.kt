/*
 * Shows a swipeable full-screen preview of media items passed in through intent extras, with one
 * shared player for videos and a toolbar menu to share, delete or show details of the current
 * item. onCreate reads the start index, the item list and the type and mode names, picks an
 * AbsPreview implementation by mode, then sets up the pager and the player. The pager adapter
 * sends play taps and image taps back to the activity through callbacks. currSelectedIndex, kept
 * current by the page-change callback, drives the title, the menu and deletion. The player follows
 * the activity lifecycle: its views attach on resume, it pauses on pause and it is destroyed on
 * destroy.
 */
package com.ralbenex.hti.module.media2.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.PlaybackState
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.media2.MediaFile
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.extension.AbsPreview
import com.ralbenex.hti.module.media2.activity.extension.PreviewFtp
import com.ralbenex.hti.module.media2.activity.extension.PreviewHttp
import com.ralbenex.hti.module.media2.activity.extension.PreviewLocal
import com.ralbenex.hti.module.media2.databinding.MMediaActivityPreviewBinding
import com.ralbenex.hti.module.media2.databinding.MMediaItemPreviewBinding
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.loadFile2
import com.ralbenex.hti.module.media2.loadFileUrl
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.design.alertDialog
import com.ralbenex.libs.util.design.cancelButton
import com.ralbenex.libs.util.design.okButton
import com.ralbenex.libs.util.design.selector
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName
import com.ralbenex.libs.util.toast
import com.ralbenex.libs.util.topActivity
import java.io.File

class PreviewActivity : BasicBindingActivity<MMediaActivityPreviewBinding>() {

    /**
     * Index of the page on screen; it starts from the "current_index" extra and is then set by
     * onPageSelected.
     */
    private var currSelectedIndex = 0
    /**
     * The activity's list of items; the adapter holds a separate copy, so a delete must remove the
     * same index from both.
     */
    private var mediaData = arrayListOf<MediaInfo>()
    private val iPlayer by lazy { ModuleMedia.get.player }
    /**
     * Assigned in onCreate only after both enum names resolve; otherwise the activity finishes and
     * returns before initPager could read it.
     */
    private lateinit var absPreview: AbsPreview

    /**
     * Covers the unchecked cast of the serializable extra to ArrayList<MediaInfo> below.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This runs before the extras are read, so buildTitle sees an empty list and returns "";
        // updateToolbar sets the real title when a page is selected.
        setToolbar(buildTitle()) {
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) {
                showMenuList()
            }
        }

        currSelectedIndex = intent.getIntExtra("current_index", 0)
        // API 33 and later use the typed overload; both branches fall back to an empty list.
        mediaData = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("file_list", ArrayList::class.java) ?: arrayListOf<MediaInfo>()
        } else {
            intent.getSerializableExtra("file_list") ?: arrayListOf<MediaInfo>()
        }) as ArrayList<MediaInfo>

        val mediaTypeName = intent.getStringExtra("mediaType") ?: finish()
        val mediaModeName = intent.getStringExtra("mediaMode") ?: finish()
        var mediaType: MediaType? = null
        // Finds the entry whose name equals the extra, e.g. "HTTP" becomes MediaMode.HTTP; with no
        // match the value stays null.
        MediaType.entries.forEach {
            if (it.name == mediaTypeName) {
                mediaType = it
            }
        }
        var mediaMode: MediaMode? = null
        MediaMode.entries.forEach {
            if (it.name == mediaModeName) {
                mediaMode = it
            }
        }
        // finish() does not stop this method, so the return is what keeps initPager and initPlayer
        // from running without absPreview.
        if (mediaType == null || mediaMode == null) {
            finish()
            return
        }

        // LOCAL and ARCHIVE share PreviewLocal and both FTP modes share PreviewFtp; each
        // implementation handles video URLs, sharing, details and deletion for its source.
        absPreview = when (mediaMode!!) {
            MediaMode.LOCAL,
            MediaMode.ARCHIVE,
            -> PreviewLocal(mediaType!!, mediaMode!!)
            MediaMode.FTP_DOWNLOAD,
            MediaMode.FTP_DIALOG,
            -> PreviewFtp(mediaType!!, mediaMode!!)
            MediaMode.HTTP -> PreviewHttp(mediaType!!, mediaMode!!)
        }

        initPager()
        initPlayer()

        // Starting background; updateToolbarVisibility switches it to black while the toolbar is
        // hidden and back again.
        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    override fun onResume() {
        super.onResume()
        iPlayer.attachViews()
    }

    override fun onPause() {
        iPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        iPlayer.destroy()
        super.onDestroy()
    }

    private fun initPlayer() {
        iPlayer.init(this)
        iPlayer.setStateChanged {
            // True once playback has ended or failed; the player view is then hidden and the
            // toolbar is forced visible, and an error also shows a toast.
            val visibility = it == PlaybackState.Ended || it == PlaybackState.Error
            binding.playerView.visibility = when (visibility) {
                true -> View.GONE
                else -> View.VISIBLE
            }
            if (visibility) {
                updateToolbarVisibility(false)
            }
            if (it == PlaybackState.Error) {
                toast(this, getStringByLocale(this, R.string.module_media_play_error))
            }
        }

        // Clears the container first so it only ever holds the player's current view.
        binding.playerView.removeAllViews()
        binding.playerView.addView(iPlayer.playerView())
        iPlayer.setPlayerClick {
            updateToolbarVisibility()
        }
    }

    /**
     * Created with the activity, so it already exists when onCreate calls initPager.
     */
    private val pagerAdapter = PagerAdapter()

    private fun initPager() {
        // The adapter gets its own mutable copy of the list, not mediaData itself.
        pagerAdapter.setDataList(mediaData.toMutableList())
        pagerAdapter.setPlayer {
            // absPreview turns the tapped item into a playable URL for the current mode.
            val url = absPreview.getVideoUrl(it)
            iPlayer.play(url)
        }
        pagerAdapter.setImageClick {
            updateToolbarVisibility()
        }
        binding.pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                currSelectedIndex = position
                updateToolbar()
            }
        })
        binding.pagerView.adapter = pagerAdapter
        // Jumps to the start index without a scroll animation.
        binding.pagerView.setCurrentItem(currSelectedIndex, false)
    }

    private fun buildTitle(): String {
        // One-based position over the total, e.g. index 2 of 5 items gives "3/5"; an empty list
        // gives "".
        val position = currSelectedIndex + 1
        val totalSize = mediaData.size
        return when (totalSize) {
            0 -> ""
            else -> "$position/$totalSize"
        }
    }

    private fun updateToolbar() = updateToolbar { title = buildTitle() }

    /**
     * Null toggles the toolbar and true or false forces it; the new state is copied out of the
     * lambda so the status bar and background can match it, e.g. toggling a visible toolbar hides
     * it and turns both black.
     */
    private fun updateToolbarVisibility(gone: Boolean? = null) {
        var isGone = false
        updateToolbar {
            this.isGone = gone ?: !this.isGone
            isGone = this.isGone
        }
        setStatusBarColor(
            when (isGone) {
                true -> R.color.module_media_black
                else -> BasicConfig.instance.theme.colorPrimary
            }
        )
        window.decorView.setBackgroundResource(
            when (isGone) {
                true -> R.color.module_media_black
                else -> BasicConfig.instance.toolbarTheme.backgroundColor
            }
        )
    }

    /**
     * The file and its index are captured when the dialog opens, so a page change before the
     * deletion succeeds does not remove another item.
     */
    private fun deleteFile() {
        val index = currSelectedIndex
        val currentFile = mediaData[index]
        val isVideo = MediaFile.isVideoFileType(currentFile.localPath)
        alertDialog {
            titleResource = R.string.module_media_delete
            messageResource = R.string.module_media_dialog_delete_file_message
            cancelButton { }
            okButton {
                // Stops any video that is playing before absPreview is asked to delete the file.
                if (iPlayer.isPlaying()) {
                    iPlayer.stop()
                }
                absPreview.deleteFile(currentFile) { isOk, status ->
                    if (isOk) {
                        // Removes the captured index from the activity list and then from the
                        // adapter, which notifies the pager.
                        mediaData.removeAt(index)
                        pagerAdapter.removeItem(index)
                        val message = "binding.pagerView.currentItem ${binding.pagerView.currentItem}"
                        // tag is the class of the first caller outside the logger
                        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }
                        // The tag is empty when no stack frame passes the filter.
                        log(LogLevel.DEBUG, element?.simpleClassName ?: "", message, null)
                        // The title is refreshed only while items remain, e.g. after deleting one
                        // of three it reads "x/2".
                        if (mediaData.size > 0)
                            updateToolbar()
                        // Set after every successful delete so the caller can tell that files were
                        // removed.
                        setResult(RESULT_DELETE_OK)
                        // Deleting the last item closes the preview.
                        if (mediaData.size == 0)
                            finish()
                    } else {
                        toast(this@PreviewActivity, R.string.module_media_delete_failed)
                    }
                }
            }
            show()
        }
    }

    private fun showMenuList() {
        val menuList = listOf(
            getString(R.string.module_media_share),
            getString(R.string.module_media_delete),
            getString(R.string.module_media_details),
        )
        // The chosen label is matched against the resource strings, and the item is read at
        // selection time from currSelectedIndex.
        selector(this, menuList) { dialog, which ->
            val currentFile = mediaData[currSelectedIndex]
            val isVideo = MediaFile.isVideoFileType(currentFile.localPath)
            when (menuList[which]) {
                getString(R.string.module_media_share) -> absPreview.shareFile(this@PreviewActivity, currentFile)
                getString(R.string.module_media_delete) -> deleteFile()
                getString(R.string.module_media_details) -> absPreview.fileDetail(this@PreviewActivity, currentFile)
            }
            dialog.dismiss()
        }
    }

    /**
     * Binds each MediaInfo to a thumbnail and a play icon; the activity supplies the play and
     * image-tap callbacks.
     */
    internal class PagerAdapter : RecycleViewAdapter<MMediaItemPreviewBinding, MediaInfo>() {

        var playVideo: ((MediaInfo) -> Unit)? = null
        var clickImage: (() -> Unit)? = null

        fun setPlayer(player: (MediaInfo) -> Unit) {
            playVideo = player
        }

        fun setImageClick(click: () -> Unit) {
            clickImage = click
        }

        /**
         * Removes only the adapter's copy; the caller keeps mediaData in step.
         */
        fun removeItem(position: Int) {
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<MMediaItemPreviewBinding> {
            val binding = MMediaItemPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(
            holder: ViewHolder<MMediaItemPreviewBinding>,
            position: Int,
            binding: MMediaItemPreviewBinding,
            bean: MediaInfo
        ) {
            // Remote items with type "VIDEO" or any other type load a saved copy from the video or
            // image folder by name if one exists, otherwise from bean.path; local items load
            // localPath and count as video by file type.
            val isVideo = when (bean.islocal) {
                false -> {
                    when (bean.type) {
                        "VIDEO" -> {
                            val file = File(MediaHelper.videoFolderAbsolutePath, bean.name)
                            if (file.exists()) {
                                binding.image.loadFile2(file)
                            } else {
                                binding.image.loadFileUrl(bean.path)
                            }
                            binding.iconPlay.visibility = View.VISIBLE
                            true
                        }
                        else -> {
                            val file = File(MediaHelper.imageFolderAbsolutePath, bean.name)
                            if (file.exists()) {
                                binding.image.loadFile2(file)
                            } else {
                                binding.image.loadFileUrl(bean.path)
                            }
                            false
                        }
                    }
                }
                else -> {
                    binding.image.loadFile2(File(bean.localPath))
                    MediaFile.isVideoFileType(bean.localPath)
                }
            }
            // Set on every bind because holders are reused across pages.
            binding.iconPlay.visibility = when (isVideo) {
                true -> View.VISIBLE
                else -> View.GONE
            }
            // The play listener is attached only when the icon is shown.
            if (binding.iconPlay.isVisible) {
                binding.iconPlay.setOnClickListener {
                    playVideo?.invoke(bean)
                }
            }
            // A video thumbnail gets no image listener, and clearing it stops a reused holder from
            // keeping the toolbar toggle of an image page.
            if (isVideo) {
                binding.image.setOnClickListener(null)
                return
            }
            binding.image.setOnClickListener {
                clickImage?.invoke()
            }
        }
    }

    companion object {

        /**
         * Builds the launch intent with the same extra keys onCreate reads; the enums travel as
         * their names.
         */
        fun intent(index: Int, files: List<MediaInfo>, mediaType: MediaType, mediaMode: MediaMode) =
            Intent(topActivity, PreviewActivity::class.java).apply {
                putExtra("current_index", index)
                putExtra("file_list", files as ArrayList<MediaInfo>)
                putExtra("mediaType", mediaType.name)
                putExtra("mediaMode", mediaMode.name)
            }

        /**
         * Result code set after a successful delete.
         */
        const val RESULT_DELETE_OK = 666
    }
}
