/*
 * Shows a grid of media files (pictures, videos or both) from a source picked by the launching
 * intent, and lets the user preview, share and delete them. start() writes enum names into the
 * extras, and the lazy properties read them back as strings. onCreate picks an AbsMedia
 * implementation from the mode string, then builds the toolbar, grid, adapter and back handling,
 * and runs the first load. queryData asks absMedia for files and passes them to MediaAdapter on
 * the UI thread. The adapter's status callbacks move the toolbar between its default, selecting
 * and selected-count states.
 */
package com.ralbenex.hti.module.media2.activity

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
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.media2.MediaFile
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.extension.AbsMedia
import com.ralbenex.hti.module.media2.activity.extension.MediaFTPDialog
import com.ralbenex.hti.module.media2.activity.extension.MediaFTPDownload
import com.ralbenex.hti.module.media2.activity.extension.MediaHttp
import com.ralbenex.hti.module.media2.activity.extension.MediaLocal
import com.ralbenex.hti.module.media2.adapter.MediaAdapter
import com.ralbenex.hti.module.media2.databinding.MMediaActivityMediaBinding
import com.ralbenex.hti.module.media2.dialog.FTPDownloadDialog
import com.ralbenex.hti.module.media2.helper.ShareHelper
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
import kotlin.LazyThreadSafetyMode

/**
 * 媒体展示
 */
class MediaActivity : BasicBindingActivity<MMediaActivityMediaBinding>() {

    /** The loading and empty views stand in for the list alone, so the download button stays. */
    override val contentView: View get() = binding.list

    /**
     * Each extra is read once, on first access; a missing or non-string value falls back to its
     * default. "ALL" and "LOCAL" match the enum names that start() writes.
     */
    private val mediaTypeByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaType")?.let { it as? String } ?: "ALL"
    }
    private val mediaModeByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaMode")?.let { it as? String } ?: "LOCAL"
    }
    private val mediaDirByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("mediaDir")?.let { it as? String } ?: ""
    }
    private val pictureDirByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("pictureDir")?.let { it as? String } ?: ""
    }
    private val videoDirByIntent: String by lazy(LazyThreadSafetyMode.NONE) {
        intent?.extras?.get("videoDir")?.let { it as? String } ?: ""
    }

    /**
     * Column counts per orientation; spanCount starts at the portrait value and is reset in
     * onCreate and onConfigurationChanged.
     */
    private var spanCountLandscape = 6
    private var spanCountPortrait = 4
    private var spanCount = spanCountPortrait

    /**
     * Kept so initList can remove the previous decoration before adding a new one; without it,
     * each rotation would stack another layer of spacing.
     */
    private var itemDecoration: GridItemDecoration? = null

    private lateinit var adapter: MediaAdapter

    /**
     * Stays -1 until initToolbar sets it; setToolbar2Default reuses it to restore the title.
     */
    private var titleResId: Int = -1
    private lateinit var absMedia: AbsMedia


    // 预览页返回结果码 666 时刷新列表
    private val startPreviewActivity =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Reloads the list at once, then lets absMedia refresh against the adapter's current
            // list and reloads again when that finishes.
            if (it.resultCode == PreviewActivity.RESULT_DELETE_OK) {
                queryData()
                absMedia.refreshData(adapter.getDataList()) {
                    queryData()
                    showContentView()
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Tags the log with the class of the first stack frame that is not ignorable, or an empty
        // tag if none is found.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(
            LogLevel.DEBUG,
            element?.getSimpleClassName() ?: "",
            "mediaTypeByIntent:$mediaTypeByIntent" +
                    "\nmediaLocationByIntent:$mediaModeByIntent" +
                    "\nmediaDirByIntent:$mediaDirByIntent",
            null
        )

        // Any other mode string ends onCreate here, so none of the setup below runs and absMedia
        // and adapter stay unset.
        absMedia = when (mediaModeByIntent) {
            "LOCAL" -> MediaLocal(
                mediaTypeByIntent,
                mediaModeByIntent,
                mediaDirByIntent,
                pictureDirByIntent,
                videoDirByIntent
            )
            "HTTP" -> MediaHttp(
                mediaTypeByIntent,
                mediaModeByIntent,
                mediaDirByIntent,
                pictureDirByIntent,
                videoDirByIntent
            )
            "FTP_DIALOG" -> MediaFTPDialog(
                mediaTypeByIntent,
                mediaModeByIntent,
                mediaDirByIntent,
                pictureDirByIntent,
                videoDirByIntent
            )
            "FTP_DOWNLOAD" -> MediaFTPDownload(
                mediaTypeByIntent,
                mediaModeByIntent,
                mediaDirByIntent,
                pictureDirByIntent,
                videoDirByIntent
            )
            else -> return
        }

        // For example, landscape gives 6 columns and any other orientation gives 4.
        spanCount = if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCountLandscape
        } else {
            spanCountPortrait
        }

        // Order matters: initToolbar reads absMedia, and initAdapter must run before loadData
        // because queryData writes into the adapter.
        initToolbar()
        initList()
        initAdapter()
        initBackPressed()
        loadData()
        binding.btnDownload.apply {
            // Shown only when the source offers downloads and the module has an FTP config; the
            // dialog calls queryData to refresh the list after a download.
            visibility = if (absMedia.showDownloadIcon() && ModuleMedia.get.hasFTPConfig) View.VISIBLE else View.GONE
            setOnClickListener {
                FTPDownloadDialog
                    .Builder(this@MediaActivity, absMedia.mediaType, absMedia.mediaDir)
                    .refresh { queryData() }
                    .build().show()
            }
        }

        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
    }

    private fun initToolbar() {
        // The when covers every MediaType; the chosen title is stored for later toolbar resets.
        titleResId = when (absMedia.mediaType) {
            MediaType.ALL -> R.string.module_media_gallery_title
            MediaType.PICTURE -> R.string.module_media_picture_title
            MediaType.VIDEO -> R.string.module_media_video_title
        }

        setToolbar(titleResId) {
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) {
                showMenuList()
            }
        }
    }

    private fun initList() {
        // A new layout manager is made on each call, so the grid follows the current spanCount.
        binding.list.layoutManager = GridLayoutManager(this, spanCount)
        itemDecoration?.let {
            binding.list.removeItemDecoration(it)
        }
        // Converts 5dp to pixels with the system display metrics; at density 2.0 this gives 10px,
        // and toInt truncates any fraction.
        val space = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5f,
            Resources.getSystem().displayMetrics
        ).toInt()
        itemDecoration = GridItemDecoration(
            spanCount,
            space,
            true
        )
        binding.list.addItemDecoration(itemDecoration!!)
    }

    private fun initAdapter() {
        // The adapter reports mode changes through Status, and each case maps to a toolbar state;
        // Reload also fetches the data again.
        adapter = MediaAdapter(absMedia.mediaMode, absMedia.mediaType) { status: MediaAdapter.Status ->
            when (status) {
                is MediaAdapter.Status.Default -> {
                    setToolbar2Default()
                }
                is MediaAdapter.Status.Reload -> {
                    setToolbar2Default()
                    //刷新数据
                    queryData()
                }
                is MediaAdapter.Status.Selection -> {
                    setToolbar2SelectionMode()
                }
                is MediaAdapter.Status.Selected -> {
                    setToolbar2Selected(status.size)
                }
            }
        }
        // Preview gets the tapped position and the whole current list; it is launched through
        // startPreviewActivity so its delete result comes back here.
        adapter.setItemClickListener { position, _ ->
            PreviewActivity
                .intent(
                    position,
                    adapter.getDataList(),
                    absMedia.mediaType,
                    absMedia.mediaMode
                )
                .apply {
                    startPreviewActivity.launch(this)
                }
        }
        binding.list.adapter = adapter
    }

    private fun initBackPressed() {
        // Always enabled; in selection mode, back leaves selection and resets the toolbar instead
        // of closing the screen.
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

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the column count and rebuilds the layout manager and decoration in place for
        // the new orientation.
        spanCount =
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) spanCountLandscape else spanCountPortrait
        initList()
    }

    private fun loadData() = queryData()

    /**
     * Public and wrapped in runOnUiThread so it can be called from any thread. The absMedia
     * callback is posted back to the UI thread before it touches views. An empty result clears the
     * adapter with a fresh empty list.
     */
    fun queryData() {
        runOnUiThread {
            showLoadingView()
            absMedia.loadData {
                runOnUiThread {
                    if (it.isEmpty()) {
                        showEmptyView()
                        adapter.setDataList(mutableListOf())
                    } else {
                        showEmptyView()
                        showContentView()
                        adapter.setDataList(it.toMutableList())
                    }
                }
            }
        }
    }


    private fun showMenuList() {
        // Outside selection mode, the menu offers two entries that start share or delete
        // selection. Inside it, the current SelectionType decides whether share, delete or both
        // are offered, with select-all each time.
        val menuList: List<String> =
            if (adapter.isSelectionMode) {
                when (adapter.currSelectionType) {
                    MediaAdapter.SelectionType.All -> listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_share),
                        getString(R.string.module_media_delete)
                    )
                    MediaAdapter.SelectionType.Share -> listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_share)
                    )
                    MediaAdapter.SelectionType.Delete -> listOf(
                        getString(R.string.module_media_select_all),
                        getString(R.string.module_media_delete)
                    )
                }
            } else {
                listOf(
                    getString(R.string.module_media_share_file),
                    getString(R.string.module_media_delete_file)
                )
            }
        // The chosen entry is matched by comparing its text with the same string resources used to
        // build the list; the dialog is dismissed after any choice.
        selector(menuList) { dialog, index ->
            if (adapter.isSelectionMode) {
                when (menuList[index]) {
                    getString(R.string.module_media_select_all) -> {
                        adapter.setSelectAll()
                    }
                    getString(R.string.module_media_share) -> {
                        shareFile()
                    }
                    getString(R.string.module_media_delete) -> {
                        deleteFile()
                    }
                }
            } else {
                when (menuList[index]) {
                    getString(R.string.module_media_share_file) -> {
                        adapter.setSelectionMode(MediaAdapter.SelectionType.Share)
                    }
                    getString(R.string.module_media_delete_file) -> {
                        adapter.setSelectionMode(MediaAdapter.SelectionType.Delete)
                    }
                }
            }
            dialog.dismiss()
        }
    }

    /**
     * 默认状态
     */
    private fun setToolbar2Default() {
        // Rebuilds the full toolbar: the back arrow closes the activity and the more icon reopens
        // the menu.
        updateToolbar {
            setTitle(getString(titleResId))
            navIcon(R.drawable.module_media_ic_arrow_back_24_white) {
                finish()
            }
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) {
                showMenuList()
            }
        }
    }

    /**
     * 显示已选数量
     */
    private fun setToolbar2Selected(size: Int) {
        updateToolbar {
            // Fills the count into the format string, so 3 selected items give the title with 3 in
            // it.
            setTitle(String.format(getString(R.string.module_media_selected_size), size))
        }
    }

    /**
     * 选择文件中/文件夹
     */
    private fun setToolbar2SelectionMode() {
        updateToolbar {
            setTitle(getString(R.string.module_media_please_select))
            // The close icon only tells the adapter to leave selection mode.
            navIcon(R.drawable.module_media_ic_close_24_black) {
                adapter.setDefaultMode()
            }
            rightIcon(R.drawable.module_media_ic_more_horiz_24_white) {
                showMenuList()
            }
        }
    }


    private fun shareFile() {
        // Sharing needs 1 to 9 selected items; for example, 10 selected shows a toast and shares
        // nothing.
        if (adapter.selectedSize == 0) {
            toast(getString(R.string.module_media_please_select))
            return
        }
        if (adapter.selectedSize > 9) {
            toast(R.string.module_media_no_more_than_9_files)
            return
        }
        // Builds a File from each selected item's localPath.
        val files = ArrayList<File>().apply {
            adapter.selectedFile().forEach {
                add(File(it.localPath))
            }
        }
        // PICTURE and VIDEO lists share with their MIME type; ALL shares as any file type.
        when (absMedia.mediaType) {
            MediaType.PICTURE -> ShareHelper.shareImageFiles(this, files)
            MediaType.VIDEO -> ShareHelper.shareVideoFiles(this, files)
            else -> ShareHelper.shareFiles(this, files)
        }
    }

    /**
     * 删除已选文件
     */
    private fun deleteFile() {
        // With nothing selected, a toast is shown and no confirmation dialog opens.
        if (adapter.selectedSize == 0) {
            toast(getString(R.string.module_media_please_select))
            return
        }
        if (adapter.selectedSize <= 0) {
            toast(R.string.module_media_no_selected)
            return
        }
        // The confirmation shows the selected count. On OK, the loading view is shown and absMedia
        // deletes the selected files. adapter.reset() runs right after the delete is started, not
        // in its callback, and the callback only switches back to the content view.
        alertDialog {
            setTitleResource(R.string.module_media_dialog_delete_title)
            setMessage(
                String.format(
                    getString(R.string.module_media_dialog_delete_files_message),
                    adapter.selectedSize
                )
            )
            cancelButton { }
            okButton {
                showLoadingView()
                absMedia.deleteData(adapter.selectedFile()) { _, _ ->
                    showContentView()
                }
                adapter.reset()
            }
        }.show()
    }


    /**
     * In an ALL list the check is made per file from its path; otherwise the list's own type
     * decides.
     */
    private fun isVideo(file: File): Boolean {
        return if (absMedia.mediaType == MediaType.ALL) {
            MediaFile.isVideoFileType(file.absolutePath)
        } else {
            absMedia.mediaType == MediaType.VIDEO
        }
    }

    companion object {
        /**
         * Launches from topActivity, passing enum names and directory strings in the extras that
         * the lazy properties read; the default values match those properties' fallbacks.
         */
        fun start(
            mediaType: MediaType = MediaType.ALL,
            mediaMode: MediaMode = MediaMode.LOCAL,
            dir: String = "",
            pictureDir: String = "",
            videoDir: String = "",
        ) {
            topActivity.startActivity(
                Intent(topActivity, MediaActivity::class.java).putExtras(
                    bundleOf(
                        "mediaType" to mediaType.name,
                        "mediaMode" to mediaMode.name,
                        "mediaDir" to dir,
                        "pictureDir" to pictureDir,
                        "videoDir" to videoDir
                    )
                )
            )
        }
    }

}
