/*
 * Shows a grid of local picture or video files and lets the user preview, share or delete them,
 * with an optional FTP-backed mode that mirrors a remote folder into a local one. Start extras are
 * read lazily and resolved in onCreate into mediaType and mediaMode, and the computed mediaDir
 * then picks the folder every query reads. In REMOTE_BROWSE mode the FTP connector reports status.
 * Local copies missing from the server are pruned, the remote files are downloaded into mediaDir,
 * and the local folder is queried once each download has finished or failed. Adapter status
 * callbacks drive the toolbar state. Menu choices switch the adapter into a selection mode that
 * ends in shareFile or deleteFile.
 */
package com.ralbenex.hti.module.media.activity

import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic.util.deleteChild
import com.ralbenex.hti.module.media.FTPConnectStatus
import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.MediaFile
import com.ralbenex.hti.module.media.MediaMode
import com.ralbenex.hti.module.media.MediaType
import com.ralbenex.hti.module.media.ModuleMedia
import com.ralbenex.hti.module.media.R
import com.ralbenex.hti.module.media.RemoteFile
import com.ralbenex.hti.module.media.adapter.MediaAdapter
import com.ralbenex.hti.module.media.databinding.MMediaActivityMediaBinding
import com.ralbenex.hti.module.media.dialog.FTPDownloadDialog
import com.ralbenex.hti.module.media.helper.MediaHelper
import com.ralbenex.hti.module.media.helper.ShareHelper
import com.ralbenex.libs.util.design.alertDialog
import com.ralbenex.libs.util.design.cancelButton
import com.ralbenex.libs.util.design.okButton
import com.ralbenex.libs.util.design.selector
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.toast
import com.ralbenex.libs.util.topActivity
import com.ralbenex.libs.widget.recyclerView.decoration.GridItemDecoration
import java.io.File

/**
 * media module - 多媒体管理
 */
class MediaActivity : BasicBindingActivity<MMediaActivityMediaBinding>() {
    /**
     * Starts the screen from topActivity and passes the enums by name as strings, so onCreate can
     * match them against the enum entries. An empty dir means the folder is derived from the type
     * and mode.
     */
    companion object {
        fun start(mediaType: MediaType = MediaType.ALL, mediaMode: MediaMode = MediaMode.LOCAL, dir: String = "") {
            val activity = topActivity
            activity.startActivity(
                Intent(
                    activity,
                    MediaActivity::class.java
                ).putExtras(
                    bundleOf(
                        "mediaType" to mediaType.name,
                        "mediaLocation" to mediaMode.name,
                        "mediaDir" to dir
                    )
                )
            )
        }
    }

    /**
     * Read on first access, which is onCreate once the intent exists. A missing extra or a
     * non-String value falls back to ALL.
     */
    private val mediaTypeByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaType") as? String ?: MediaType.ALL.name
    }
    /**
     * The mode travels under the key "mediaLocation". A missing extra falls back to LOCAL.
     */
    private val mediaModeByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaLocation") as? String ?: MediaMode.LOCAL.name
    }
    /**
     * An empty string means no explicit folder, and mediaDir then derives one from mediaType and
     * mediaMode.
     */
    private val mediaDirByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaDir") as? String ?: ""
    }
    /**
     * Holds the latest list from an FTP Connected status and is empty until then. Deletions
     * compare names against it to find which server files to remove.
     */
    private var remoteFiles: List<RemoteFile> = emptyList()
    private var mediaType = MediaType.ALL
    private var mediaMode = MediaMode.LOCAL
    /**
     * Recomputed on every read, so it follows mediaType and mediaMode after onCreate sets them. An
     * explicit dir from the intent always wins. Otherwise, REMOTE_DIALOG with PICTURE gives
     * ftpPhotoLocalDir, the same folder the download dialog writes into, and ALL gives an empty
     * string in every mode.
     */
    private val mediaDir: String
        get() {
            if (mediaDirByIntent.isNotEmpty())
                return mediaDirByIntent
            return when (mediaMode) {
                MediaMode.LOCAL -> {
                    when (mediaType) {
                        MediaType.ALL -> ""
                        MediaType.PICTURE -> MediaHelper.getImageFolderAbsolutePath()
                        MediaType.VIDEO -> MediaHelper.getVideoFolderAbsolutePath()
                    }
                }

                MediaMode.REMOTE_DIALOG, MediaMode.REMOTE_BROWSE -> {
                    when (mediaType) {
                        MediaType.ALL -> ""
                        MediaType.PICTURE -> ModuleMedia.get.ftpPhotoLocalDir
                        MediaType.VIDEO -> ModuleMedia.get.ftpVideoLocalDir
                    }
                }
            }
        }

    /**
     * Assigned in initAdapter. The back handler, the menu and the preview result callback all read
     * it, so initAdapter must run before any of them can fire.
     */
    private lateinit var adapter: MediaAdapter
    /**
     * Kept so initList can remove the previous decoration before adding a new one. Without this,
     * each rotation would stack another spacing decoration on the grid.
     */
    private var itemDecoration: GridItemDecoration? = null

    /**
     * Column counts per orientation. onCreate and onConfigurationChanged copy one of them into
     * spanCount before building the grid.
     */
    private var spanCountLandscape = 6
    private var spanCountPortrait = 4
    private var spanCount = spanCountPortrait
    /**
     * Stays -1 until initToolbar sets it. setToolbar2Default reads it, so that call must come
     * after initToolbar.
     */
    private var titleResId = -1

    /**
     * Registered as a field initializer because registerForActivityResult has to be called before
     * the activity reaches STARTED.
     */
    private val startPreviewActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Only result code 666 from the preview triggers a reload. In remote browse mode, each
            // remote file that was saved locally and whose name no longer matches a local item is
            // then removed from the server.
            if (it.resultCode == PreviewActivity.RESULT_DELETE_OK) {
                // queryData refreshes adapter.dataList from the local folder, so the lines below
                // see the post-deletion list. For example, if the server holds a.jpg and b.jpg,
                // both downloaded, and a.jpg was deleted in the preview, the local list is
                // [b.jpg], commons is {b.jpg}, and a.jpg becomes the server file to remove.
                queryData()
                // 远程浏览模式
                // 重新获取远程文件列表
                // 筛选已删除的远程文件，重新启动远程删除
                if (mediaMode == MediaMode.REMOTE_BROWSE) {
                    // 本地已经保存的远程文件
                    val localFilesByRemote = adapter.dataList.map { it.name }
                    // 远程文件名
                    val remoteFileNames = remoteFiles.map { it.fileName }.toSet()
                    // 共有文件名
                    val commons = localFilesByRemote.intersect(remoteFileNames)
                    // 需要删除的远程文件
                    val targetRemoteFiles = remoteFiles.filter { it.isDownloaded && !commons.contains(it.fileName) }.toMutableList()
                    // The loading view stays until the connector has reported back for every
                    // targeted file.
                    showLoadingView()
                    // Each callback drops one file from the pending copy. When the copy empties,
                    // the remote listing is fetched again and the content view is restored.
                    ModuleMedia.get.ftpConfig?.connector()?.rmFiles(targetRemoteFiles) { file, _ ->
                        targetRemoteFiles.remove(file)
                        if (targetRemoteFiles.isEmpty()) {
                            queryDataByFTP()
                            showContentView()
                        }
                    }
                }
            }
        }

    /**
     * The enums must be resolved before initToolbar and initAdapter, since the title, the adapter
     * and mediaDir all depend on them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug(
            """mediaTypeByIntent:$mediaTypeByIntent
            |mediaLocationByIntent:$mediaModeByIntent
            |mediaDirByIntent:$mediaDirByIntent""".trimMargin()
        )

        // Matching by name instead of valueOf means an unknown string keeps the default rather
        // than throwing.
        MediaType.entries.forEach { if (it.name == mediaTypeByIntent) mediaType = it }
        MediaMode.entries.forEach { if (it.name == mediaModeByIntent) mediaMode = it }
        logDebug(
            """mediaType:$mediaType
            |mediaLocation:$mediaMode
            |mediaDir:$mediaDir""".trimMargin()
        )

        // 根据当前屏幕方向
        spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCountLandscape
        } else {
            spanCountPortrait
        }

        // initToolbar sets titleResId, initList uses the span count chosen above, and initAdapter
        // must come before setBackPressed and the first query because both use the adapter.
        initToolbar()
        initList()
        initAdapter()
        setBackPressed()

        // REMOTE_BROWSE fills the list through FTP, which ends in queryData after the downloads.
        // LOCAL and REMOTE_DIALOG read the local folder straight away.
        if (mediaMode == MediaMode.REMOTE_BROWSE) {
            queryDataByFTP()
        } else {
            queryData()
        }

        // The download button is shown only in REMOTE_DIALOG mode with an FTP config. The dialog
        // writes into mediaDir, and its refresh callback reloads the grid.
        binding.btnDownload.visibility =
            if (mediaMode == MediaMode.REMOTE_DIALOG && ModuleMedia.get.hasFTPConfig) View.VISIBLE else View.GONE
        binding.btnDownload.setOnClickListener {
            FTPDownloadDialog.Builder(this, mediaType, mediaDir)
                .refresh { queryData() }.build().show()
        }

        // Paints the window behind the content with the toolbar theme's background color.
        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    /**
     * Picks the title from mediaType and puts a more icon on the right that opens the action menu.
     */
    private fun initToolbar() {
        titleResId = when (mediaType) {
            MediaType.ALL -> R.string.module_media_gallery_title
            MediaType.PICTURE -> R.string.module_media_picture_title
            MediaType.VIDEO -> R.string.module_media_video_title
        }

        setToolbar(titleResId) {
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) { showMenuList() }
        }
    }

    /**
     * Runs from onCreate and after a rotation. It replaces the layout manager and swaps the
     * spacing decoration for one sized to the current span count.
     */
    private fun initList() {
        binding.list.layoutManager = GridLayoutManager(this, spanCount)
        val ref = itemDecoration
        if (ref !== null) binding.list.removeItemDecoration(ref)
        // The 5dp gap is converted with the system display metrics, so a density of 2.0 gives a 10
        // px gap.
        itemDecoration = GridItemDecoration(
            spanCount,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt(),
            true
        )
        binding.list.addItemDecoration(itemDecoration!!)
    }

    /**
     * Maps adapter status events onto toolbar states. Reload also queries the local folder again.
     * Selected carries the count shown in the title.
     */
    private fun initAdapter() {
        adapter = MediaAdapter(mediaType, this) {
            when (it) {
                MediaAdapter.Status.Default -> {
                    setToolbar2Default()
                }

                MediaAdapter.Status.Reload -> {
                    setToolbar2Default()
                    queryData()
                }

                is MediaAdapter.Status.Selection -> {
                    setToolbar2SelectionMode()
                }

                is MediaAdapter.Status.Selected -> {
                    setToolbar2Selected(it.size)
                }
            }
        }
        // Opens the preview with the tapped position and the whole current list. The result comes
        // back through startPreviewActivity.
        adapter.setItemClickListener { position, _ ->
            startPreviewActivity.launch(PreviewActivity.intent(position, adapter.dataList))
        }
        binding.list.adapter = adapter
    }

    /**
     * The first back press while selecting only leaves selection mode and restores the toolbar.
     * Outside selection mode it finishes the activity.
     */
    private fun setBackPressed() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (adapter.isSelectionMode) {
                    adapter.setDefaultMode()
                    setToolbar2Default()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Runs only when the activity handles the orientation change itself instead of being
     * recreated. It rebuilds the grid with the column count for the new orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 根据当前屏幕方向
        spanCount = if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCountLandscape
        } else {
            spanCountPortrait
        }
        initList()
    }

    /**
     * Sends the query to the method for the current mediaType. Each method reads mediaDir
     * synchronously and replaces the adapter list.
     */
    private fun queryData() {
        when (mediaType) {
            MediaType.ALL -> {
                queryAll()
            }

            MediaType.PICTURE -> {
                queryPicture()
            }

            MediaType.VIDEO -> {
                queryVideo()
            }
        }
    }

    private fun queryAll() {

    }

    /**
     * Loads images under mediaDir. An empty result leaves the empty view showing and gives the
     * adapter a fresh empty list, so stale items are not kept.
     */
    private fun queryPicture() {
        showLoadingView()
        val list = MediaHelper.queryImages(pathname = mediaDir)
        if (list.isEmpty()) {
            showEmptyView()
            adapter.dataList = mutableListOf()
            return
        }
        showEmptyView()
        showContentView()
        adapter.dataList = list.toMutableList()
    }

    /**
     * Same flow as queryPicture, but loads videos under mediaDir.
     */
    private fun queryVideo() {
        showLoadingView()
        val list = MediaHelper.queryVideos(pathname = mediaDir)
        if (list.isEmpty()) {
            showEmptyView()
            adapter.dataList = mutableListOf()
            return
        }
        showEmptyView()
        showContentView()
        adapter.dataList = list.toMutableList()
    }

    /**
     * Does nothing when no FTP config exists. VIDEO asks for "video"/"mp4", while PICTURE and ALL
     * both ask for "photo"/"jpg". Every status is handled inside runOnUiThread because it updates
     * views.
     */
    private fun queryDataByFTP() {
        ModuleMedia.get.ftpConfig?.also { ftpConfig ->
            val type = if (mediaType == MediaType.VIDEO) "video" else "photo"
            val fileExtension = if (mediaType == MediaType.VIDEO) "mp4" else "jpg"

            ftpConfig.connector()?.startConnect(type, fileExtension, ftpConfig.config()) { status ->
                runOnUiThread {
                    when (status) {
                        FTPConnectStatus.Unconnected -> {
                            showEmptyView()
                        }

                        FTPConnectStatus.Connecting -> {
                            showLoadingView()
                        }

                        is FTPConnectStatus.Connected -> {
                            // For example, with local files {a.jpg, c.jpg} and remote files
                            // {a.jpg, b.jpg}, c.jpg is deleted locally, then a.jpg is marked
                            // downloaded and b.jpg is not.
                            val localDir = File(mediaDir)
                            remoteFiles = status.file
                            // 清理本地已删除了的远程文件
                            val remoteFileNames = remoteFiles.map { it.fileName }.toSet()
                            // listFiles gives null when the folder is missing or is not a
                            // directory. In that case nothing is pruned and no remote file is
                            // marked downloaded.
                            val localFileNames = localDir.listFiles()?.map { it.name }
                            val deleteNames = localFileNames?.subtract(remoteFileNames.toSet())
                            if (!deleteNames.isNullOrEmpty()) {
                                for (name in deleteNames) {
                                    localDir.deleteChild(name)
                                }
                            }
                            // The folder is listed again after pruning, so the downloaded flags
                            // reflect what is on disk now.
                            val localFileNames2 = localDir.listFiles()?.map { it.name }
                            remoteFiles.forEach {
                                if (localFileNames2?.contains(it.fileName) == true) it.isDownloaded = true
                            }
                            // 如果远程目录下无文件，则显示空页面
                            if (remoteFiles.isEmpty()) {
                                showEmptyView()
                                // This return leaves only the runOnUiThread lambda, so no download
                                // is started for an empty remote folder.
                                return@runOnUiThread
                            }
                            // This copy tracks which files have not finished yet. A Downloaded or
                            // DownloadFailed status counts as finished. Once every file has
                            // finished, the local folder is queried again.
                            val tempRemoteFiles = remoteFiles.toMutableList()
                            // 远程文件下载
                            ftpConfig.connector()?.downloadFiles(mediaDir, remoteFiles) {
                                // The download callbacks are posted to the UI thread, so
                                // tempRemoteFiles is only changed on that one thread.
                                runOnUiThread {
                                    logDebug("download $it")
                                    // removed before it is marked: isDownloaded is part of its equality
                                    if (it is FTPDownloadStatus.Downloaded) {
                                        tempRemoteFiles.remove(it.file)
                                        it.file.isDownloaded = true
                                    }
                                    if (it is FTPDownloadStatus.DownloadFailed) tempRemoteFiles.remove(it.file)
                                    // The local folder is reloaded only after the last pending
                                    // file has reported back, and it then shows every file
                                    // downloaded so far.
                                    if (tempRemoteFiles.isEmpty()) queryData()
                                }
                            }
                        }

                        // A disconnect, like the unconnected state, falls back to the empty view.
                        FTPConnectStatus.Disconnect -> {
                            showEmptyView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the menu from the selection state. The handler matches the clicked text rather than
     * its index, because index 1 means Delete in a Delete selection but Share in an All selection.
     */
    private fun showMenuList() {
        val items = if (adapter.isSelectionMode) {
            when (adapter.currSelectionType) {
                MediaAdapter.SelectionType.All -> {
                    listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_share),
                        getString(R.string.module_media_delete)
                    )
                }

                MediaAdapter.SelectionType.Delete -> {
                    listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_delete)
                    )
                }

                MediaAdapter.SelectionType.Share -> {
                    listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_share)
                    )
                }
            }
        } else {
            listOf(
                getString(R.string.module_media_share_file),
                getString(R.string.module_media_delete_file)
            )
        }
        selector(items) { dialogInterface, i ->
            if (adapter.isSelectionMode) {
                when (items[i]) {
                    getString(R.string.module_media_select_all) -> adapter.setSelectAll()
                    getString(R.string.module_media_share) -> shareFile()
                    getString(R.string.module_media_delete) -> deleteFile()
                }
            } else {
                when (items[i]) {
                    getString(R.string.module_media_share_file) -> adapter.setSelectionMode(MediaAdapter.SelectionType.Share)
                    getString(R.string.module_media_delete_file) -> adapter.setSelectionMode(MediaAdapter.SelectionType.Delete)
                }
            }
            // The dialog closes after any choice, including one that matches no branch.
            dialogInterface.dismiss()
        }
    }

    /**
     * Restores the title, a back arrow that finishes the activity, and the more menu.
     */
    private fun setToolbar2Default() {
        updateToolbar {
            setTitle(getString(titleResId))
            navIcon(R.drawable.module_media_ic_arrow_back_24_white) { finish() }
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) { showMenuList() }
        }
    }

    /**
     * Only the title changes here. It shows the number of selected items through the format
     * string.
     */
    private fun setToolbar2Selected(size: Int) {
        updateToolbar {
            setTitle(String.format(getString(R.string.module_media_selected_size), size))
        }
    }

    /**
     * The close icon returns the adapter to default mode. The adapter then reports Default, which
     * restores the toolbar.
     */
    private fun setToolbar2SelectionMode() {
        updateToolbar {
            setTitle(getString(R.string.module_media_please_select))
            navIcon(R.drawable.module_media_ic_close_24_black) { adapter.setDefaultMode() }

            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) { showMenuList() }
        }
    }

    /**
     * Sharing needs between 1 and 9 selected files. The share intent is chosen by mediaType, and
     * ALL mode shares nothing.
     */
    private fun shareFile() {
        if (adapter.selectedSize == 0) {
            toast(getString(R.string.module_media_please_select))
            return
        }
        if (adapter.selectedSize > 9) {
            toast(R.string.module_media_no_more_than_9_files)
            return
        }
        when (mediaType) {
            MediaType.VIDEO -> ShareHelper.shareVideoFiles(
                context = this,
                files = adapter.selectedFile()
            )

            MediaType.PICTURE -> ShareHelper.shareImageFiles(
                context = this,
                files = adapter.selectedFile()
            )

            else -> {}
        }
    }

    /**
     * Asks for confirmation first. On OK in REMOTE_BROWSE mode, selected names that also appear on
     * the server are removed there. The local deletions then run at once, without waiting for the
     * server callbacks.
     */
    private fun deleteFile() {
        if (adapter.selectedSize == 0) {
            toast(getString(R.string.module_media_please_select))
            return
        }
        if (adapter.selectedSize <= 0) {
            toast(R.string.module_media_no_selected)
            return
        }
        this.alertDialog {
            setTitleResource(R.string.module_media_dialog_delete_title)
            setMessage(String.format(getString(R.string.module_media_dialog_delete_files_message), adapter.selectedSize))
            cancelButton { }
            okButton {
                if (mediaMode == MediaMode.REMOTE_BROWSE) {
                    showLoadingView()
                    // 本地的文件
                    val targetFileNames = adapter.selectedFile().map { it.name }
                    // 远程文件名
                    val remoteFileNames = remoteFiles.map { it.fileName }.toSet()
                    // 共有文件名
                    val commons = targetFileNames.intersect(remoteFileNames)
                    // 需要删除的远程文件
                    val targetRemoteFiles = remoteFiles.filter { commons.contains(it.fileName) }.toMutableList()
                    // The content view comes back once every targeted server file has reported
                    // back.
                    ModuleMedia.get.ftpConfig?.connector()?.rmFiles(targetRemoteFiles) { file, _ ->
                        targetRemoteFiles.remove(file)
                        if (targetRemoteFiles.isEmpty()) {
                            showContentView()
                        }
                    }
                }
                // isVideo decides whether each file goes through the video or the image deletion
                // path.
                adapter.selectedFile().forEach {
                    if (it.isVideo) {
                        MediaHelper.deleteVideo(it)
                    } else {
                        MediaHelper.deleteImage(it)
                    }
                }
                // The adapter is reset after the deletions so it no longer holds the files just
                // removed.
                adapter.reset()
            }
        }.show()
    }

    /**
     * In ALL mode the file type is judged from the path by MediaFile. In the other modes the
     * current mediaType decides, whatever the file is.
     */
    private val File.isVideo: Boolean
        get() {
            return when (mediaType) {
                MediaType.ALL -> {
                    MediaFile.isVideoFileType(absolutePath)
                }

                MediaType.VIDEO -> {
                    true
                }

                MediaType.PICTURE -> {
                    false
                }
            }
        }

    // 以调用处的类名作为标签输出调试日志
    private inline fun logDebug(message: String) {
        // Skips stack frames that isIgnorable rejects, so the log tag is the calling class. If no
        // frame qualifies, the tag is an empty string.
        val element = Thread.currentThread().stackTrace.firstOrNull { !isIgnorable(it) }
        val simpleClassName = element?.let { getSimpleClassName(it) }
        log(LogLevel.DEBUG, simpleClassName ?: "", message, null)
    }

}
