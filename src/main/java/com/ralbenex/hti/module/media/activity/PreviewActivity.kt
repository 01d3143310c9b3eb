/*
 * Shows a swipeable full-screen preview of image and video files, with a toolbar that shows the
 * page position and offers share, delete and details. A caller builds the launch Intent with a
 * start index and the file list, and onCreate reads both back before filling the pager and wiring
 * the player into its container view. The activity's files list and the adapter's own copy are
 * kept in step by position, so a delete removes the same index from both. Videos start from the
 * adapter's play-icon callback, while player state changes and taps hide, show or toggle the
 * toolbar.
 */
package com.ralbenex.hti.module.media.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.IPlayer
import com.ralbenex.hti.module.media.MediaFile
import com.ralbenex.hti.module.basic2.OnPlaybackState
import com.ralbenex.hti.module.basic2.PlaybackState
import com.ralbenex.hti.module.media.R
import com.ralbenex.hti.module.media.getVideoInfo
import com.ralbenex.hti.module.media.loadFile
import com.ralbenex.hti.module.media.databinding.MMediaActivityPreviewBinding
import com.ralbenex.hti.module.media.databinding.MMediaItemPreviewBinding
import com.ralbenex.hti.module.media.extensions.imageDetail
import com.ralbenex.hti.module.media.extensions.videoDetail
import com.ralbenex.hti.module.media.helper.MediaHelper
import com.ralbenex.hti.module.media.helper.ShareHelper
import com.ralbenex.hti.module.media.ModuleMedia
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.getTopActivity
import com.ralbenex.libs.util.toast
import com.ralbenex.libs.util.design.alertDialog
import com.ralbenex.libs.util.design.cancelButton
import com.ralbenex.libs.util.design.okButton
import com.ralbenex.libs.util.design.selector
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName
import java.io.File

@Suppress("unchecked_cast")
class PreviewActivity : BasicBindingActivity<MMediaActivityPreviewBinding>() {

    companion object {
        /**
         * Result code set after a successful delete, so the launching screen can tell that files
         * were removed.
         */
        const val RESULT_DELETE_OK = 666

        /**
         * Copies the files into an ArrayList so the list travels as a Serializable extra, which
         * onCreate casts back; the index is not checked against the list size here.
         */
        fun intent(index: Int, files: List<File>): Intent {
            return Intent(getTopActivity(), PreviewActivity::class.java).apply {
                putExtra("current_index", index)
                putExtra("file_list", ArrayList(files))
            }
        }
    }

    /**
     * Lazy, so the player is first fetched in initPlayer during onCreate.
     */
    private val iPlayer: IPlayer by lazy { ModuleMedia.get.player }
    /**
     * Page currently shown; it starts from the extra, is updated by the page callback, and indexes
     * files for the title, the menu and deletes.
     */
    private var currSelectedIndex: Int = 0
    private var files: ArrayList<File> = ArrayList()
    /**
     * The adapter receives its own mutable copy of files in initPager, so removals must be applied
     * to both lists.
     */
    private val pagerAdapter = PagerAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // files is still empty at this point, so buildTitle returns an empty title; the count
        // appears once a page selection calls updateToolbar.
        setToolbar(buildTitle()) {
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) {
                showMenuList()
            }
        }

        currSelectedIndex = intent.getIntExtra("current_index", 0)
        // API 33 added the typed getSerializableExtra; older versions use the untyped form. A
        // missing extra falls back to an empty list.
        files = (if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("file_list", ArrayList::class.java)
        } else {
            intent.getSerializableExtra("file_list")
        } as ArrayList<File>?) ?: ArrayList()

        initPager()
        initPlayer()

        // Matches the toolbar theme until updateToolbarVisibility switches it to black.
        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    override fun onResume() {
        super.onResume()
        iPlayer.attachViews()
    }

    override fun onPause() {
        // Pauses before super so playback stops as soon as the screen leaves the foreground.
        iPlayer.pause()
        super.onPause()
    }

    override fun onDestroy() {
        iPlayer.destroy()
        super.onDestroy()
    }

    private fun initPlayer() {
        iPlayer.init(this)
        iPlayer.setStateChanged(object : OnPlaybackState {
            override fun onStateChanged(state: PlaybackState) {
                // Ended and Error hide the player container and pass false, which shows the
                // toolbar again; only Error also shows a toast.
                val isHide = state == PlaybackState.Ended || state == PlaybackState.Error
                binding.playerView.visibility = if (isHide) View.GONE else View.VISIBLE
                if (isHide) updateToolbarVisibility(false)
                if (state == PlaybackState.Error) toast(this@PreviewActivity, getStringByLocale(this@PreviewActivity, R.string.module_media_play_error))
            }
        })
        // Clears any earlier child so the container holds just the player's view.
        binding.playerView.removeAllViews()
        binding.playerView.addView(iPlayer.playerView())
        // Taps on the player toggle the toolbar, as taps on image pages do.
        iPlayer.setPlayerClick {
            updateToolbarVisibility()
        }
    }

    private fun initPager() {
        pagerAdapter.setDataList(files.toMutableList())
        pagerAdapter.setPlayer {
            iPlayer.play(it)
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
        // false jumps straight to the start page without a scroll animation.
        binding.pagerView.setCurrentItem(currSelectedIndex, false)
    }

    private fun buildTitle(): String {
        // Index is 1-based for display: page 2 of 5 gives "3/5", and an empty list gives "".
        val index = currSelectedIndex + 1
        val size = files.size
        return when (size) {
            0 -> ""
            else -> "$index/$size"
        }
    }

    private fun updateToolbar() {
        updateToolbar {
            setTitle(buildTitle())
        }
    }

    /**
     * null toggles the toolbar, false shows it, true hides it. The resulting isGone is read back
     * through gone, then status bar and window background turn black while hidden and use the
     * theme colors while shown.
     */
    private fun updateToolbarVisibility(visibility: Boolean? = null) {
        var gone = false
        updateToolbar {
            // Without an explicit value the toolbar visibility is toggled
            this.isGone = visibility ?: !this.isGone
            gone = this.isGone
        }
        setStatusBarColor(if (gone) R.color.module_media_black else BasicConfig.instance.theme.colorPrimary)
        window.decorView.setBackgroundResource(if (gone) R.color.module_media_black else BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    private fun deleteFile() {
        // The file is captured when the dialog opens, so confirmation deletes the page that was
        // selected then.
        val file = files[currSelectedIndex]
        val isVideo = MediaFile.isVideoFileType(file.absolutePath)
        alertDialog(this) {
            setTitleResource(R.string.module_media_delete)
            setMessageResource(R.string.module_media_dialog_delete_file_message)
            cancelButton(this) {}
            okButton(this) {
                // Any running playback is stopped before the file is removed.
                if (iPlayer.isPlaying()) iPlayer.stop()
                val isDeleted = if (isVideo) MediaHelper.deleteVideo(file) else MediaHelper.deleteImage(file)
                if (isDeleted) {
                    // Removes the same index from both lists. For example, with 3 files and index
                    // 2 deleted, 2 remain and the title is rebuilt from the new count.
                    files.removeAt(currSelectedIndex)
                    pagerAdapter.removeItem(currSelectedIndex)
                    val message = "binding.pagerView.currentItem ${binding.pagerView.currentItem}"
                    // Tag the log entry with the first caller outside the logger
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.simpleClassName ?: "", message, null)
                    // After the last file is removed the title is left alone and the activity
                    // finishes, still with RESULT_DELETE_OK set.
                    if (files.size > 0) updateToolbar()
                    setResult(RESULT_DELETE_OK)
                    if (files.size == 0) {
                        finish()
                    }
                } else {
                    toast(this@PreviewActivity, R.string.module_media_delete_failed)
                }
            }
            show()
        }
    }

    private fun showMenuList() {
        val items = listOf(
            getString(R.string.module_media_share),
            getString(R.string.module_media_delete),
            getString(R.string.module_media_details)
        )
        // The branch is chosen by comparing the picked label with the same string resources, not
        // by the position i.
        selector(this, items) { dialogInterface, i ->
            val file = files[currSelectedIndex]
            val isVideo = MediaFile.isVideoFileType(file.absolutePath)
            when (items[i]) {
                getString(R.string.module_media_share) -> {  //share
                    if (isVideo) ShareHelper.shareVideoFile(this, file) else ShareHelper.shareImageFile(this, file)
                }
                getString(R.string.module_media_delete) -> {    //delete
                    deleteFile()
                }
                getString(R.string.module_media_details) -> {    //details
                    if (isVideo) {
                        // Video details wait for the getVideoInfo callback and use only its third
                        // value as the time.
                        getVideoInfo(file.absolutePath) { _, _, time ->
                            videoDetail(file, time)
                        }
                    } else imageDetail(file)
                }
            }
            // Dismisses the selector after any choice, including after opening the delete dialog.
            dialogInterface.dismiss()
        }
    }

    /**
     * Each page loads the file into the image view; videos also show a play icon that hands the
     * file to playVideo.
     */
    class PagerAdapter : RecycleViewAdapter<MMediaItemPreviewBinding, File>() {

        /**
         * Callbacks set by the activity; both are nullable, so a page bound before they are set
         * does nothing on click.
         */
        var playVideo: ((File) -> Unit)? = null
        var clickImage: (() -> Unit)? = null
        fun setPlayer(player: (File) -> Unit) {
            playVideo = player
        }

        fun setImageClick(click: (() -> Unit)) {
            clickImage = click
        }

        /**
         * Removes from the adapter's own list and notifies the removal so the pager moves to a
         * neighbouring page.
         */
        fun removeItem(position: Int) {
            getDataList().removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<MMediaItemPreviewBinding> =
            ViewHolder(MMediaItemPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(
            holder: ViewHolder<MMediaItemPreviewBinding>,
            position: Int,
            binding: MMediaItemPreviewBinding,
            bean: File
        ) {
            val isVideo = MediaFile.isVideoFileType(bean.absolutePath)
            binding.image.loadFile(bean, false, false)

            binding.iconPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            // This check follows isVideo, since the visibility was just set from it.
            if (binding.iconPlay.visibility == View.VISIBLE) {
                binding.iconPlay.setOnClickListener {
                    playVideo?.invoke(bean)
                }
            }
            // Videos return here with the image's click cleared, so only image pages get the click
            // that toggles the toolbar.
            if (isVideo) return binding.image.setOnClickListener(null)

            binding.image.setOnClickListener {
                clickImage?.invoke()
            }
        }
    }
}
