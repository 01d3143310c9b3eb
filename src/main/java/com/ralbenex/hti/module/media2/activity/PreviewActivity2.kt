/*
 * Shows a swipeable full-screen preview of media entries passed in the launching Intent, one page
 * per image or video. onCreate reads the index, list, type and mode extras and picks an AbsPreview
 * strategy from the mode. initAll then wires the toolbar actions, builds the ViewPager2 adapter
 * and fetches the AudioManager, and a configuration change runs initAll again. PagerAdapter keeps
 * one PlayMediaItem, with its own EXOPlayer, for each mediaData entry at the same position. Share,
 * archive, delete, download and info all act on mediaData at currSelectedIndex through absPreview,
 * and delete or download outcomes set RESULT_DELETE_OK.
 */
package com.ralbenex.hti.module.media2.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.ralbenex.hti.module.basic2.IPlayer
import com.ralbenex.hti.module.basic2.OnPlaybackState
import com.ralbenex.hti.module.basic2.PlaybackState
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.util.setClickListener
import com.ralbenex.hti.module.basic2.view.tipsByToast
import com.ralbenex.hti.module.media.player.exo.EXOPlayer
import com.ralbenex.hti.module.media2.MediaFile
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.extension.AbsPreview
import com.ralbenex.hti.module.media2.activity.extension.PreviewArchive
import com.ralbenex.hti.module.media2.activity.extension.PreviewFtp
import com.ralbenex.hti.module.media2.activity.extension.PreviewHttp
import com.ralbenex.hti.module.media2.activity.extension.PreviewLocal
import com.ralbenex.hti.module.media2.databinding.MMediaActivityPreview2Binding
import com.ralbenex.hti.module.media2.databinding.MMediaItemPreviewBinding
import com.ralbenex.hti.module.media2.getVideoInfo
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.loadFile2
import com.ralbenex.hti.module.media2.loadFileUrl
import com.ralbenex.hti.module.media2.popupwindow.FileInfoPopupWindow
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.design.alertDialog
import com.ralbenex.libs.util.design.cancelButton
import com.ralbenex.libs.util.design.okButton
import com.ralbenex.libs.util.topActivity
import java.io.File

class PreviewActivity2 : BasicBindingActivity<MMediaActivityPreview2Binding>() {

    /**
     * Fetched in initPlayer. It is used to request audio focus on each page selection and to
     * abandon focus in onDestroy.
     */
    private var audioManager: AudioManager? = null

    /**
     * Pairs a media entry with the player for its page. Each item gets its own player, so pages
     * kept offscreen do not share playback state.
     */
    data class PlayMediaItem(
        var player: IPlayer,
        val info: MediaInfo,
    )

    companion object {
        /**
         * Result code set whenever a delete succeeds or a download finishes or fails, so the
         * caller knows its list may have changed.
         */
        const val RESULT_DELETE_OK = 666
        /**
         * Builds the launch Intent from topActivity. files must actually be an ArrayList, because
         * the cast below throws ClassCastException otherwise. The two enums travel as their names,
         * and onCreate maps them back.
         */
        fun intent(
            index: Int,
            files: List<MediaInfo>,
            mediaType: MediaType,
            mediaMode: MediaMode,
        ): Intent {
            return Intent(topActivity, PreviewActivity2::class.java).apply {
                putExtra("current_index", index)
                putExtra("file_list", files as ArrayList<MediaInfo>)
                putExtra("mediaType", mediaType.name)
                putExtra("mediaMode", mediaMode.name)
            }
        }
    }

    /**
     * Chosen once in onCreate from the mode. Every toolbar action and every page refresh goes
     * through it.
     */
    lateinit var absPreview: AbsPreview
    /**
     * Created with the activity as its Context. It lives as long as the activity and is reused
     * each time initPager runs.
     */
    internal val pagerAdapter = PagerAdapter(this@PreviewActivity2)
    /**
     * Index into mediaData of the page on screen. All toolbar actions read it at click time, and
     * onPageSelected and deleteFile keep it within the list bounds or at -1 for an empty list.
     */
    internal var currSelectedIndex = 0

    /**
     * Built on first access and reused for every info click.
     */
    private val infoPopupWindow: FileInfoPopupWindow by lazy {
        FileInfoPopupWindow(this).build()
    }

    /**
     * Entries shown by the pager. deleteFile removes an entry from this list and from
     * pagerAdapter.dataList at the same index, so the two lists stay aligned.
     */
    internal var mediaData = ArrayList<MediaInfo>()

    /**
     * resetContentView comes first so the new layout is in place before initAll re-binds listeners
     * and rebuilds the pager with fresh players.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        resetContentView()
        super.onConfigurationChanged(newConfig)
        initAll()
    }

    override fun isFullScreen(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currSelectedIndex = intent.getIntExtra("current_index", 0)
        // From Android 13 (TIRAMISU) the typed getSerializableExtra overload is used, and older
        // versions use the untyped one. A missing list becomes an empty ArrayList in both cases.
        mediaData = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> intent.getSerializableExtra(
                "file_list",
                ArrayList::class.java
            ) as ArrayList<MediaInfo>? ?: ArrayList()

            else -> intent.getSerializableExtra("file_list") as ArrayList<MediaInfo>? ?: ArrayList()
        }

        // When an extra is missing, finish() runs and its Unit result never equals an enum name.
        // As a result, type or mode stays null and the check below returns before absPreview is
        // set.
        val mediaTypeName = intent.getStringExtra("mediaType") ?: finish()
        val mediaModeName = intent.getStringExtra("mediaMode") ?: finish()
        var type: MediaType? = null
        // Names are unique within an enum, so at most one entry matches. No match leaves the value
        // null.
        for (mediaType in MediaType.entries) {
            if (mediaType.name == mediaTypeName) {
                type = mediaType
            }
        }
        var mode: MediaMode? = null
        for (mediaMode in MediaMode.entries) {
            if (mediaMode.name == mediaModeName) {
                mode = mediaMode
            }
        }
        if (type == null || mode == null) {
            finish()
            return
        }
        // Both FTP modes share PreviewFtp. The type and mode are passed on so the strategy can
        // tell them apart.
        absPreview = when (mode) {
            MediaMode.LOCAL -> PreviewLocal(type, mode)
            MediaMode.FTP_DIALOG -> PreviewFtp(type, mode)
            MediaMode.FTP_DOWNLOAD -> PreviewFtp(type, mode)
            MediaMode.HTTP -> PreviewHttp(type, mode)
            MediaMode.ARCHIVE -> PreviewArchive(type, mode)
        }
        initAll()
    }

    /**
     * Called from onCreate once absPreview and mediaData are set, and again after each
     * configuration change. initPager ends with updateUi, which reads absPreview.
     */
    fun initAll() {
        initView()
        initPager()
        initPlayer()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Only players that are currently playing are paused; onResume does not restart them.
     */
    override fun onPause() {
        pagerAdapter.dataList.forEach {
            if (it.player.isPlaying()) {
                it.player.pause()
            }
        }
        super.onPause()
    }

    /**
     * The preview finishes as soon as it is stopped, for example when another app comes to the
     * front. onDestroy then releases its players and any download.
     */
    override fun onStop() {
        super.onStop()
        finish()
    }

    override fun onDestroy() {
        // absPreview is not set when onCreate finished early because of missing extras
        if (::absPreview.isInitialized) absPreview.cancleDownload()
        audioManager?.abandonAudioFocus {

        }
        // Releases every EXOPlayer still owned by the adapter. Items removed earlier were already
        // destroyed in removeItem.
        pagerAdapter.dataList.forEach { it.player.destroy() }
        super.onDestroy()
    }

    /**
     * This runs again after each configuration change, so an info popup left open from the
     * previous layout is closed first.
     */
    private fun initView() {
        if (infoPopupWindow.isShow)
            infoPopupWindow.dismiss()
        binding.ivLeft.setOnClickListener {
            finish()
        }
        // Details come from absPreview for whichever entry is on screen at click time.
        binding.ivInfo.setOnClickListener {
            infoPopupWindow.show(binding.divideLayout, absPreview.fileDetail2(this@PreviewActivity2,mediaData[currSelectedIndex]))
        }
        binding.ivShare.setClickListener(500) { _ ->
            absPreview.shareFile(this, mediaData[currSelectedIndex])
        }
        binding.ivDelete.setClickListener(1000) { _ ->
            deleteFile()
        }
        // The doArchive callback reports whether the entry is archived, together with a result
        // code. A result of -1 means there is no local file and shows a toast. Any other value
        // turns the heart icon and tint red when archived and white otherwise. The work is posted
        // to the main thread whichever thread the callback arrives on.
        binding.ivArchive.setOnClickListener {
            mediaData[currSelectedIndex].let {
                absPreview.doArchive(it) { isArchive, result ->
                    runOnUiThread {
                        when (result) {
                            -1 -> {
                                tipsByToast(
                                    this@PreviewActivity2,
                                    getString(R.string.module_media_no_local_file)
                                )
                            }

                            else -> {
                                when {
                                    isArchive -> {
                                        binding.ivArchive.setColorFilter(
                                            ContextCompat.getColor(
                                                this@PreviewActivity2,
                                                R.color.module_media_red
                                            ),
                                            PorterDuff.Mode.SRC_IN
                                        )
                                        binding.ivArchive.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this@PreviewActivity2,
                                                R.drawable.m_media_ic_favorite_24_red
                                            )
                                        )
                                    }

                                    else -> {
                                        binding.ivArchive.setColorFilter(
                                            ContextCompat.getColor(
                                                this@PreviewActivity2,
                                                R.color.module_media_white
                                            ),
                                            PorterDuff.Mode.SRC_IN
                                        )
                                        binding.ivArchive.setImageDrawable(
                                            ContextCompat.getDrawable(
                                                this@PreviewActivity2,
                                                R.drawable.m_media_ic_favorite_24_white
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Local entries go into the gallery straight from localPath. Remote entries are looked up
        // by name, in the video folder when type is "VIDEO" and in the image folder otherwise. An
        // existing copy is inserted, and a missing one is downloaded first.
        binding.ivDownload.setOnClickListener {
            mediaData[currSelectedIndex].let {
                if (it.islocal) {
                    insertToGallery(it.type, it.localPath)
                } else {
                    var currentFile =
                        MediaHelper.videoFolderAbsolutePath + File.separator + it.name
                    if (it.type != "VIDEO") {
                        currentFile =
                            MediaHelper.imageFolderAbsolutePath + File.separator + it.name
                    }
                    if (File(currentFile).exists()) {
                        // 插入到图册
                        insertToGallery(it.type, currentFile)
                    } else {
                        //下载
                        downloadFile(it)
                    }
                }
            }
        }
    }

    private fun initPlayer() {
        // Only fetches the AudioManager; the EXOPlayer instances are created in initPager.
        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun initPager() {
        // One new EXOPlayer per item, at the same index as in mediaData. deleteFile relies on this
        // to remove both lists at one position. The players of a previous build are released.
        pagerAdapter.dataList.forEach { it.player.destroy() }
        val list = arrayListOf<PlayMediaItem>()
        for (item in mediaData) {
            list.add(PlayMediaItem(EXOPlayer(), item))
        }
        pagerAdapter.setDataList(list)
        // Invoked from the play icon on a page. A remote video plays only if a copy with the same
        // name exists in the video folder; otherwise the no-local-file toast appears. The URL
        // played comes from absPreview.getVideoUrl.
        pagerAdapter.setPlayer {
            if (it.info.islocal || File(MediaHelper.videoFolderAbsolutePath, it.info.name).exists()) {
                with(it) {
                    val url = absPreview.getVideoUrl(this.info)
                    this.player.play(url)
                }
            } else {
                tipsByToast(this@PreviewActivity2,getString(R.string.module_media_no_local_file))
            }
        }
        // Only Error is handled here. The adapter's own listener swaps the play icon and player
        // view for each state.
        pagerAdapter.setPlayerState { _, state ->
            when (state) {
                PlaybackState.Error -> {
                    tipsByToast(
                        this@PreviewActivity2,
                        getStringByLocale(
                            this@PreviewActivity2,
                            R.string.module_media_play_error
                        )
                    )
                }

                else -> {}
            }
        }
        // The player reports its control visibility as an Int: 0 hides the toolbar and any other
        // value shows it, so the toolbar follows the player controls.
        pagerAdapter.setControlVisible {
            if (it == 0)
                updateToolbarVisibility(false)
            else
                updateToolbarVisibility(true)
        }
        // Tapping an image toggles the toolbar.
        pagerAdapter.setImageClick {
            updateToolbarVisibility()
        }

        binding.pagerView.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Audio focus for music is requested on every page selection, before the bounds
                // check.
                audioManager?.requestAudioFocus({ }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                if (position < 0) return
                // Clamps to the last index. For example, position 5 with 5 entries gives 4. An
                // empty list gives -1, which updateUi rejects.
                currSelectedIndex = when {
                    position >= mediaData.size -> mediaData.size - 1
                    else -> position
                }
                updateUi()
            }
        })
        // Keeps up to three pages on each side of the current one bound, so their players stay
        // initialised while the user swipes nearby.
        binding.pagerView.offscreenPageLimit = 3
        binding.pagerView.adapter = pagerAdapter
        // Jumps to the launch index without animation. updateUi is then called directly so the
        // toolbar reflects that index right away.
        binding.pagerView.setCurrentItem(currSelectedIndex, false)
        updateUi()
    }

    private fun updateToolbar(
    ) {
    }

    /**
     * Builds a 1-based position label. For example, index 2 of 5 entries gives "3/5", and an empty
     * list gives "".
     */
    private fun buildTitle(): String {
        val position = currSelectedIndex + 1
        val totalSize = mediaData.size
        return if (totalSize == 0) "" else "$position/$totalSize"
    }

    /**
     * Returns "" instead of throwing when the list is empty or the index is past the end, for
     * example right after a deletion.
     */
    private fun buildFileName(): String {
        if (mediaData.isEmpty()) return ""
        return if (currSelectedIndex >= mediaData.size) "" else mediaData[currSelectedIndex].name
    }

    internal fun updateUi() {
        // Returns without changes while the index is -1 or past the end, which deleteFile and
        // onPageSelected can produce on an empty list.
        if (mediaData.isEmpty() || currSelectedIndex >= mediaData.size || currSelectedIndex < 0) return
        updateToolbar()
        binding.tvFileName.text = buildFileName()
        val info = mediaData[currSelectedIndex]
        // A remote entry can be shared or archived only once a downloaded copy exists in the video
        // or image folder chosen by its type. Local entries always allow both actions.
        if (info.islocal.not()) {
            var exist = false
            if (info.type == "VIDEO") {
                exist = File(MediaHelper.videoFolderAbsolutePath, info.name).exists()
            } else {
                exist = File(MediaHelper.imageFolderAbsolutePath, info.name).exists()
            }
            binding.ivShare.isEnabled = exist
            binding.ivArchive.isEnabled = exist
        } else {
            binding.ivArchive.isEnabled = true
            binding.ivShare.isEnabled = true
        }
        // Disabled buttons are tinted gray and enabled ones white.
        if (binding.ivShare.isEnabled) {
            binding.ivShare.setColorFilter(
                ContextCompat.getColor(this, R.color.module_media_white),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivShare.setColorFilter(
                ContextCompat.getColor(this, R.color.module_media_gray_80),
                PorterDuff.Mode.SRC_IN
            )
        }
        if (binding.ivArchive.isEnabled) {
            binding.ivArchive.setColorFilter(
                ContextCompat.getColor(this, R.color.module_media_white),
                PorterDuff.Mode.SRC_IN
            )
        } else {
            binding.ivArchive.setColorFilter(
                ContextCompat.getColor(this, R.color.module_media_gray_80),
                PorterDuff.Mode.SRC_IN
            )
        }
        // The archive button is hidden in archive mode. Otherwise its state comes from absPreview.
        // An archived entry turns red, while a non-archived one only swaps to the white drawable
        // and keeps the white or gray tint set above.
        if (absPreview is PreviewArchive) {
            binding.ivArchive.visibility = View.GONE
        } else {
            binding.ivArchive.visibility = View.VISIBLE
            absPreview.isArchived(info) { isArchive ->
                when {
                    isArchive -> {
                        binding.ivArchive.setColorFilter(
                            ContextCompat.getColor(
                                this@PreviewActivity2,
                                R.color.module_media_red
                            ),
                            PorterDuff.Mode.SRC_IN
                        )
                        binding.ivArchive.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@PreviewActivity2,
                                R.drawable.m_media_ic_favorite_24_red
                            )
                        )
                    }

                    else -> {
                        binding.ivArchive.setImageDrawable(
                            ContextCompat.getDrawable(
                                this@PreviewActivity2,
                                R.drawable.m_media_ic_favorite_24_white
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * With no argument the header toggles: a visible header becomes GONE, and a GONE header
     * becomes VISIBLE. Passing true always hides it, and false always shows it.
     */
    private fun updateToolbarVisibility(hide: Boolean? = null) {
        binding.headerLayout.visibility =
            if (hide ?: (binding.headerLayout.visibility != View.GONE)) View.GONE else View.VISIBLE
        binding.headerLayout.visibility == View.VISIBLE
    }


    /**
     * Videos are passed to MediaHelper as a File. Other types are first decoded to a Bitmap, which
     * is passed together with the file. The helper's Boolean picks the success or failure toast.
     */
    private fun insertToGallery(type: String, path: String) {
        val insertSuccess: Boolean
        if ("VIDEO" == type) {
            insertSuccess = MediaHelper.insertVideoToGallery(File(path))
        } else {
            val bitmap = BitmapFactory.decodeFile(path)
            insertSuccess = MediaHelper.insertPictureToGallery(bitmap, File(path))
        }
        if (insertSuccess) {
            tipsByToast(this, getString(R.string.module_media_insert_gallery_success))
        } else {
            tipsByToast(this, getString(R.string.module_media_insert_gallery_failed))
        }
    }

    /**
     * The index and entry are captured before the dialog opens. This way the callback removes the
     * entry that was on screen when delete was tapped, even if the user swiped while the dialog or
     * deletion was pending.
     */
    private fun deleteFile() {
        if (currSelectedIndex >= mediaData.size || currSelectedIndex < 0) return
        val index = currSelectedIndex
        val fileName = mediaData[index].localPath
        MediaFile.isVideoFileType(fileName)
        val info = mediaData[index]
        alertDialog {
            setTitleResource(R.string.module_media_delete)
            setMessageResource(R.string.module_media_dialog_delete_file_message)
            cancelButton { }
            okButton {
                absPreview.deleteFile(info) { isSuccess, _ ->
                    runOnUiThread {
                        if (isSuccess) {
                            // Both lists are cut at the same index so positions stay aligned.
                            // removeItem also destroys that page's player.
                            mediaData.removeAt(index)
                            pagerAdapter.removeItem(index)
                            // Deleting the last entry moves the index back. For example, with 3
                            // entries and index 2, the size drops to 2 and the index becomes 1.
                            // Deleting the only entry gives -1, and the activity finishes below.
                            if (currSelectedIndex >= mediaData.size) currSelectedIndex = mediaData.size - 1 // 移除最后一个文件
                            if (mediaData.size > 0) updateUi()
                            setResult(RESULT_DELETE_OK)
                            if (mediaData.size == 0) finish()
                        } else {
                            tipsByToast(this@PreviewActivity2, R.string.module_media_delete_failed)
                        }
                    }
                }
            }
            show()
        }
    }

    /**
     * The callback reports progress through status strings. START shows the progress layout at 0,
     * START_INDEX resets it for each file, PROGRESS sets the value, and FINISH or FAILED hide it.
     * Every update is posted to the main thread.
     */
    private fun downloadFile(data: MediaInfo) {
        absPreview.downloadData(
            arrayListOf(data),
        ) { status, progress, total, name, error ->
            when (status) {
                "PROGRESS" -> {
                    runOnUiThread {
                        binding.progressIndicator.setProgress(progress)
                    }
                }

                //start
                "START" -> {
                    runOnUiThread {
                        binding.layoutProgressLayout.visibility = View.VISIBLE
                        binding.progressIndicator.setProgress(0)
                    }
                }

                "START_INDEX" -> {
                    runOnUiThread {
                        binding.progressIndicator.setProgress(0)
                    }
                }

                "FINISH_INDEX" -> {
                    runOnUiThread {
                    }
                }

                //finish
                "FINISH" -> {
                    // updateUi re-checks whether a downloaded copy now exists. The current page is
                    // then rebound on a later frame, so the adapter loads the image or video from
                    // the local folder when present.
                    runOnUiThread {
                        binding.layoutProgressLayout.visibility = View.GONE
                        tipsByToast(this, getString(R.string.module_media_download_successed))
                        updateUi()
                        this@PreviewActivity2.setResult(RESULT_DELETE_OK)
                        binding.pagerView.post {
                            runOnUiThread {
                                pagerAdapter.notifyItemChanged(currSelectedIndex)
                            }
                        }
                    }
                }
                /// 下载错误
                "FAILED" -> {
                    runOnUiThread {
                        tipsByToast(this, getString(R.string.module_media_download_failed))
                        binding.layoutProgressLayout.visibility = View.GONE
                        updateUi()
                        this@PreviewActivity2.setResult(RESULT_DELETE_OK)
                        binding.pagerView.post {
                            runOnUiThread {
                                pagerAdapter.notifyItemChanged(currSelectedIndex)
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Holds the PlayMediaItem list and binds each item to a page. Taps and playback states are
     * forwarded to the lambdas the activity installs through the set methods. Each lambda stays
     * null until set, and a null one is skipped.
     */
    class PagerAdapter(context: Context) : RecycleViewAdapter<MMediaItemPreviewBinding, PlayMediaItem>() {
        var mContext: Context? = context


        var playVideo: ((PlayMediaItem) -> Unit)? = null
        fun setPlayer(player: (PlayMediaItem) -> Unit) {
            playVideo = player
        }

        var clickImage: (() -> Unit)? = null
        fun setImageClick(click: () -> Unit) {
            clickImage = click
        }

        var playerStatue: ((PlayMediaItem, PlaybackState) -> Unit)? = null
        fun setPlayerState(state: (PlayMediaItem, PlaybackState) -> Unit) {
            playerStatue = state
        }

        var visible: ((Int) -> Unit)? = null
        fun setControlVisible(visible: (Int) -> Unit) {
            this.visible = visible
        }

        /**
         * The player is destroyed before the item is dropped so its resources are released.
         * position must be a valid index into dataList.
         */
        fun removeItem(position: Int) {
            dataList[position].player.destroy()
            dataList.removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecycleViewAdapter.ViewHolder<MMediaItemPreviewBinding> {
            val view = MMediaItemPreviewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return RecycleViewAdapter.ViewHolder(view)
        }

        override fun onBindViewHolder(
            holder: RecycleViewAdapter.ViewHolder<MMediaItemPreviewBinding>,
            position: Int,
            binding: MMediaItemPreviewBinding,
            bean: PlayMediaItem,
        ) {
            // w and h are filled by getVideoInfo for videos found on disk. They are read later to
            // size the player view once playback is Ready.
            var isVideo = false
            var w = 0
            var h = 0
            val info = bean.info
            if (info.islocal) {
                binding.image.loadFile2(File(info.localPath))
                isVideo = MediaFile.isVideoFileType(info.localPath)
                if (isVideo) {
                    getVideoInfo(info.localPath) { _w, _h, duration ->
                        w = _w.toInt()
                        h = _h.toInt()
                    }
                }
            } else {
                // A remote video shows its local copy when it has been downloaded, and loads
                // info.path otherwise. Either way it counts as a video and gets the play icon.
                if (info.type == "VIDEO") {
                    val fileVideo = File(MediaHelper.videoFolderAbsolutePath, info.name)
                    if (fileVideo.exists()) {
                        binding.image.loadFile2(fileVideo)
                        getVideoInfo(MediaHelper.videoFolderAbsolutePath + File.separator + info.name) { _w, _h, duration ->
                            w = _w.toInt()
                            h = _h.toInt()
                        }
                    } else {
                        binding.image.loadFileUrl(info.path)
                    }
                    isVideo = true
                    binding.iconPlay.visibility = View.VISIBLE
                } else {
                    val fileImage = File(MediaHelper.imageFolderAbsolutePath, info.name)
                    if (fileImage.exists()) {
                        binding.image.loadFile2(fileImage)
                    } else {
                        binding.image.loadFileUrl(info.path)
                    }
                    isVideo = false
                }
            }


            // A recycled holder arrives with another item's state, so the play icon and player
            // view visibility are reset here for every bind.
            binding.iconPlay.visibility = if (isVideo) View.VISIBLE else View.GONE
            if (binding.iconPlay.visibility == View.VISIBLE) {
                binding.iconPlay.setClickListener(500) { _ ->
                    playVideo?.invoke(bean)
                }
            }
            binding.playerView.visibility = View.GONE
            // A disabled image view does not fire its click listener, so taps on a video thumbnail
            // do not toggle the toolbar.
            binding.image.isEnabled = !isVideo
            if (isVideo) {
                // The player is initialised on every bind. Its view is moved into this page only
                // after the container is cleared, so a recycled holder does not show another
                // item's player.
                bean.player.init(mContext!!)
                binding.playerView.removeAllViews()
                binding.playerView.addView(bean.player.playerView())
                bean.player.setControlVisible {
                    visible?.invoke(it)
                }
                bean.player.setStateChanged(object : OnPlaybackState {
                    override fun onStateChanged(state: PlaybackState) {
                        playerStatue?.invoke(bean, state)
                        when (state) {
                            PlaybackState.Ready -> {
                                binding.let {
                                    // In portrait the player view takes the screen width and the
                                    // video's aspect ratio. For example, a 1920x1080 video on a
                                    // 1080-wide screen gets height 1080 * 1080 / 1920 = 607. In
                                    // landscape the layout params are left unchanged.
                                    if (Resources.getSystem().displayMetrics.widthPixels < Resources.getSystem().displayMetrics.heightPixels) {
                                        val layoutParams = binding.playerView.layoutParams
                                        layoutParams.width =
                                            Resources.getSystem().displayMetrics.widthPixels
                                        layoutParams.height =
                                            Resources.getSystem().displayMetrics.widthPixels * h / w
                                        binding.playerView.layoutParams = layoutParams
                                    }
                                    binding.iconPlay.visibility = View.GONE
                                    binding.playerView.visibility = View.VISIBLE
                                }

                            }

                            // Ended and Error both bring the play icon back and hide the player,
                            // so the thumbnail shows again.
                            PlaybackState.Ended -> {
                                binding.let {
                                    it.iconPlay.visibility = View.VISIBLE
                                    it.playerView.visibility = View.GONE
                                }
                            }

                            PlaybackState.Error -> {
                                binding.let {
                                    it.iconPlay.visibility = View.VISIBLE
                                    it.playerView.visibility = View.GONE
                                }
                            }

                            else -> {}
                        }
                    }
                })
            }
            // Set for every item. For videos it does not fire, because the image view is disabled.
            binding.image.setOnClickListener {
                clickImage?.invoke()
            }
        }
    }

}
