/*
 * Shows media files in a RecyclerView of date sections, under three tabs: local, device and
 * archive. Each tab swaps in a different AbsMedia source. The local and archive tabs load
 * everything at once through loadData. The device tab fetches pages through loadDataHttp, driven
 * by scrolling and pull-to-refresh. Results pass through sortAndGroup into MediaDateGroupItem
 * groups held by MediaGroupListAdapter. A selection mode opens a bottom bar whose delete, share,
 * download or save-to-gallery actions work on the adapter's selected files, and deleting reloads
 * the current tab.
 */
package com.ralbenex.hti.module.media2.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.activity.BasicBindingActivity
import com.ralbenex.hti.module.basic2.util.setClickListener
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.view.tipsByToast
import com.ralbenex.hti.module.media2.GalleryType
import com.ralbenex.hti.module.media2.IFTPConfig
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.extension.AbsMedia
import com.ralbenex.hti.module.media2.activity.extension.MediaArchive
import com.ralbenex.hti.module.media2.activity.extension.MediaHttp
import com.ralbenex.hti.module.media2.activity.extension.MediaLocal
import com.ralbenex.hti.module.media2.adapter.MediaDateGroupItem
import com.ralbenex.hti.module.media2.adapter.MediaGroupListAdapter
import com.ralbenex.hti.module.media2.databinding.MMediaActivityGallery2Binding
import com.ralbenex.hti.module.media2.dialog.HttpDownloadDialog
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.helper.ShareHelper
import com.ralbenex.hti.module.media2.popupwindow.TypePopupWindow
import com.ralbenex.libs.util.parse
import com.ralbenex.libs.util.toDate
import com.ralbenex.libs.util.topActivity
import com.ralbenex.libs.util.design.alertDialog
import com.ralbenex.libs.util.design.cancelButton
import com.ralbenex.libs.util.design.okButton
import java.io.File

/**
 * Holds the current tab, media filter and paging state that all loaders share. Results from
 * AbsMedia are posted to the UI thread before they touch that state or the views.
 */
@SuppressLint("NotifyDataSetChanged", "SetTextI18n")
class GalleryActivity2 : BasicBindingActivity<MMediaActivityGallery2Binding>() {
    /**
     * The data source for the current tab. clickToLocal, clickToDevice and clickToArchive replace
     * it, so a load always queries the tab that started it.
     */
    lateinit var absMedia: AbsMedia
    /**
     * Set in initAdapter, which onCreate runs before the first tab load, because every load
     * assigns adapter.dataList.
     */
    lateinit var adapter: MediaGroupListAdapter

    private val downloadDialog: HttpDownloadDialog
        get() = HttpDownloadDialog.Builder(this).build()

    /**
     * Ordinal read from the "GalleryType" extra. When the extra is missing or not an Int, it falls
     * back to the LocalHttp ordinal.
     */
    private val typeOrdinal: Int by lazy(LazyThreadSafetyMode.NONE) {
        (intent?.extras?.get("GalleryType") as? Int) ?: GalleryType.LocalHttp.ordinal
    }
    /**
     * Replaced in onCreate by the GalleryType whose ordinal equals typeOrdinal. If no ordinal
     * matches, it keeps LocalHttp.
     */
    private var type = GalleryType.LocalHttp

    /**
     * Index of the last device page that returned items. The scroll listener requests currentPage
     * + 1.
     */
    private var currentPage = 0
    /**
     * Set while a device page request is in flight, so repeated scroll events do not send
     * duplicate requests.
     */
    private var isLoading = false
    /**
     * Becomes true when a device page returns fewer than MAXPAGESIZE items, or when page 0 returns
     * none. This stops further scroll-driven loads.
     */
    private var isLastPage = false
    // Counts httpLoadStart calls, so a reply to a request made before the latest one is dropped.
    private var httpStarts = 0
    /**
     * Page size sent with each device query. It is also the threshold that decides whether another
     * page may exist.
     */
    private val MAXPAGESIZE = 40

    /**
     * Selects which loader, popup and download behaviour apply. It is also checked inside async
     * callbacks so that stale tab results are ignored.
     */
    var currentType = CurrentPageType.LOCAL
    /**
     * Filter copied into absMedia.mediaType before each load, and passed on to the preview screen.
     */
    private var currentMediaType: MediaType = MediaType.ALL

    /**
     * When the preview screen reports a deletion, the current tab is reloaded. The device tab
     * restarts paging from page 0; the other tabs reload their full list.
     */
    private val startPreviewActivity = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == PreviewActivity2.RESULT_DELETE_OK) {
            if (currentType == CurrentPageType.DEVICE) {
                httpLoadStart()
            } else {
                loadData()
            }
        }
    }
    /**
     * Filter popup for the local and archive tabs: position 0 is picture, 1 is video, and any
     * other position is all. Each choice triggers a full reload.
     */
    private val typePopupWindow: TypePopupWindow by lazy {
        TypePopupWindow(this)
            .setChecked("LOCAL") { _, checkedPosition ->
                when (checkedPosition) {
                    0 -> renewCurrentMediaType(MediaType.PICTURE)
                    1 -> renewCurrentMediaType(MediaType.VIDEO)
                    else -> renewCurrentMediaType(MediaType.ALL)
                }
                loadData()
            }.build()
    }
    /**
     * Filter popup for the device tab, which has no "all" option: position 1 is video and every
     * other position is picture. Each choice restarts paging.
     */
    private val typeNoAllPopupWindow: TypePopupWindow  by lazy {
        TypePopupWindow(this)
            .setChecked("DEVICE") { _, checkedPosition ->
                if (checkedPosition == 1) {
                    renewCurrentMediaType(MediaType.VIDEO)
                } else {
                    renewCurrentMediaType(MediaType.PICTURE)
                }
                httpLoadStart()
            }.build()
    }

    /**
     * The three tabs, in the same order as the tabs added in initView. Tab positions 0, 1 and 2
     * map to LOCAL, DEVICE and ARCHIVE.
     */
    enum class CurrentPageType {
        LOCAL,
        DEVICE,
        ARCHIVE,
    }

    /**
     * initAdapter must come before clickToLocal, which writes adapter.dataList. The tab listener
     * is attached only after the tabs are added, so the first tab being selected by default fires
     * no callback. The local page is therefore loaded explicitly at the end.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        run {
            GalleryType.values().forEach { _type ->
                if (_type.ordinal == typeOrdinal) {
                    type = _type
                }
            }
        }
        initAdapter()
        initView()
        window.decorView.setBackgroundResource(BasicConfig.instance.toolbarTheme.backgroundColor)
        clickToLocal()
    }

    fun initView() {
        // Starts the selection counter at zero. The adapter status callback updates it later.
        binding.editLayout.tvSelectedHint.text = String.format(
            getStringByLocale(this, R.string.module_media_selected_size), 0
        )
        binding.ivLeft.setOnClickListener { finish() }
        binding.titleTablelayout.apply {
            addTab(newTab().setText(R.string.module_media_local))
            addTab(newTab().setText(R.string.module_media_device))
            addTab(newTab().setText(R.string.module_media_archive))
        }
        // The device tab gets the popup without an "all" option, matching the filters that paging
        // supports.
        binding.typeSelectBtn.setOnClickListener {
            if (currentType == CurrentPageType.DEVICE) {
                typeNoAllPopupWindow.show(binding.typeSelectBtn)
            } else {
                typePopupWindow.show(binding.typeSelectBtn)
            }
        }
        binding.titleTablelayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        clickToLocal()
                    }
                    1 -> {
                        clickToDevice()
                    }
                    2 -> {
                        clickToArchive()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }
        })
        // The spinner is hidden at once because the loading view shows progress instead. Only the
        // device tab reloads on pull, and the local and archive tabs also disable the gesture.
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            when (currentType) {
                CurrentPageType.LOCAL -> {
                }
                CurrentPageType.DEVICE -> {
                    httpLoadStart()
                }
                CurrentPageType.ARCHIVE -> {
                }
            }
        }
        binding.list.layoutManager = LinearLayoutManager(this)
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
                // Infinite scroll is used only on the device tab. When the last visible row
                // reaches the final adapter position while scrolling down (dy > 0), the next page
                // is requested. For example, with 12 rows, a last visible index of 11 and dy = 8,
                // page currentPage + 1 is loaded. loadDataHttp ignores the call while a request is
                // in flight.
                if (currentType == CurrentPageType.DEVICE) {
                    val layoutManager = binding.list.layoutManager
                    layoutManager as LinearLayoutManager
                    val totalItemCount = layoutManager.itemCount
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    // 判断是否滚动到底部，并且是向下滚动
                    if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                        if (!isLastPage) {
                            loadDataHttp(currentPage + 1)
                        }
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }
        })
        binding.editBtn.setOnClickListener {
            showBottomLayout()
        }
        binding.editLayout.ivSelectedClose.setOnClickListener {
            closeBottomLayout()
        }
        binding.ivSelectedAll.setOnClickListener {
            if (adapter.isSelectedAll()) {
                adapter.clearSelectAll()
            } else {
                adapter.setSelectAll()
            }
        }
        // Delete and share use click listeners with an interval argument of 500 and 1000. The
        // download button uses a plain listener.
        binding.ivSelectedDelete.setClickListener(500) { _ ->
            deleteFile()
        }
        binding.ivShare.setClickListener(1000) { _ ->
            shareFile()
        }
        // On the device tab the selected files are fetched from the source. On the other tabs they
        // already have a local path, so they are inserted into the system gallery instead.
        binding.ivSelectedDownload.setOnClickListener {
            if (currentType == CurrentPageType.DEVICE) {
                downloadFile()
            } else {
                insertToGallery()
            }
        }
    }

    /**
     * Enters selection mode. The type button is disabled and greyed so the filter cannot change
     * while files are selected. Index 2 of compoundDrawables is the end (right) drawable; it is
     * tinted and then set back so the button redraws. Share is hidden on the device tab.
     */
    @SuppressLint("ResourceAsColor")
    fun showBottomLayout() {
        binding.typeSelectBtn.apply {
            isEnabled = false
            val drawables: Array<Drawable?> = compoundDrawables
            if (drawables[2] != null) {
                DrawableCompat.setTint(
                    drawables[2]!!,
                    ContextCompat.getColor(this@GalleryActivity2, R.color.module_media_gray_80)
                )
            }
            setCompoundDrawablesWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]
            )
            setTextColor(ContextCompat.getColor(this@GalleryActivity2, R.color.module_media_gray_80))
        }
        binding.editLayout.root.visibility = View.VISIBLE
        binding.ivShare.visibility =
            if (currentType == CurrentPageType.DEVICE) View.GONE else View.VISIBLE
        binding.bottomLayout.visibility = View.VISIBLE
        adapter.setSelectionMode()
    }

    /**
     * Mirror of showBottomLayout: it restores the white tint and text, re-enables the filter
     * button, hides both bars and returns the adapter to default mode.
     */
    @SuppressLint("ResourceAsColor")
    fun closeBottomLayout() {
        binding.typeSelectBtn.apply {
            isEnabled = true
            val drawables: Array<Drawable?> = compoundDrawables
            if (drawables[2] != null) {
                DrawableCompat.setTint(
                    drawables[2]!!,
                    ContextCompat.getColor(this@GalleryActivity2, R.color.module_media_white)
                )
            }
            setCompoundDrawablesWithIntrinsicBounds(
                drawables[0],
                drawables[1],
                drawables[2],
                drawables[3]
            )
            setTextColor(ContextCompat.getColor(this@GalleryActivity2, R.color.module_media_white))
        }
        binding.editLayout.root.visibility = View.GONE
        binding.bottomLayout.visibility = View.GONE
        adapter.setDefaultMode()
    }

    /**
     * Stops any device download still running when the screen leaves the foreground. absMedia is
     * always set by then, because onCreate assigns it through clickToLocal.
     */
    override fun onStop() {
        super.onStop()
        absMedia.cancelDownload()
    }

    /**
     * Each selected file is inserted by its localPath: videos when type is "VIDEO", and everything
     * else as a decoded bitmap. The loop does not stop on a failure. A single failure turns the
     * final toast into the failure message, even if the other files were inserted.
     */
    private fun insertToGallery() {
        if (adapter.getSelectedSize() <= 0) {
            tipsByToast(this, getString(R.string.module_media_please_select))
            return
        }
        var success = true
        adapter.getSelectedFiles().forEach {
            if ("VIDEO" == it.type) {
                if (!MediaHelper.insertVideoToGallery(File(it.localPath))) {
                    success = false
                }
            } else {
                if (!MediaHelper.insertPictureToGallery(
                        BitmapFactory.decodeFile(it.localPath), File(it.localPath)
                    )
                ) {
                    success = false
                }
            }
        }
        if (success) {
            tipsByToast(this, getString(R.string.module_media_insert_gallery_success))
        } else {
            tipsByToast(this, getString(R.string.module_media_insert_gallery_failed))
        }
    }

    /**
     * Shares every selected file by its localPath in a single call to ShareHelper.
     */
    private fun shareFile() {
        if (adapter.getSelectedSize() <= 0) {
            tipsByToast(this, getString(R.string.module_media_please_select))
            return
        }
        val files = ArrayList<File>()
        adapter.getSelectedFiles().forEach {
            files.add(File(it.localPath))
        }
        ShareHelper.shareFiles(this, files)
    }

    /**
     * Leaves selection mode first, then reports progress through status strings. START shows the
     * full-screen progress view. START_INDEX shows "current of max" and resets the bar to 0.
     * PROGRESS sets the bar to current. FINISH or FAILED hides the progress view.
     */
    private fun downloadFile() {
        if (adapter.getSelectedSize() <= 0) {
            tipsByToast(this, getString(R.string.module_media_please_select))
            return
        }
        runOnUiThread {
            closeBottomLayout()
        }
        absMedia.downloadData(adapter.getSelectedFiles()) { status, current, max, name, msg ->
            runOnUiThread {
                when (status) {
                    "START" -> {
                        showFullProgressView()
                    }

                    "FAILED" -> {
                        tipsByToast(this, getString(R.string.module_media_download_failed))
                        closeFullProgressView()
                    }

                    "START_INDEX" -> {
                        binding.progressHint.text = String.format(
                            getString(R.string.module_media_dialog_download_file_number),
                            current, max
                        )
                        binding.progressIndicator.progress = 0
                    }

                    "PROGRESS" -> {
                        binding.progressIndicator.progress = current
                    }

                    "FINISH_INDEX" -> {
                        // Finds the downloaded file by name and refreshes only its row in that
                        // group's inner adapter. return@forEach leaves the current group after its
                        // first match, and the scan then moves on to the next group.
                        adapter.dataList.forEach {
                            it.childList.forEachIndexed { index, mediaInfo ->
                                if (mediaInfo.name == name) {
                                    runOnUiThread {
                                        it.adapter?.notifyItemChanged(index)
                                    }
                                    return@forEach
                                }
                            }
                        }
                    }

                    "FINISH" -> {
                        closeFullProgressView()
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun deleteFile() {
        if (adapter.getSelectedSize() <= 0) {
            tipsByToast(this, getString(R.string.module_media_please_select))
            return
        }
        alertDialog(this) {
            setTitleResource(R.string.module_media_dialog_delete_title)
            setMessage(
                String.format(
                    getString(R.string.module_media_dialog_delete_files_message),
                    adapter.getSelectedSize()
                )
            )
            cancelButton { }
            okButton {
                closeBottomLayout()
                showLoadingView()
                absMedia.deleteData(adapter.getSelectedFiles()) { status, code ->
                    if (!status) {
                        tipsByToast(this@GalleryActivity2, R.string.module_media_delete_failed)
                    }
                    if (currentType == CurrentPageType.DEVICE) {
                        httpLoadStart()
                    } else {
                        loadData()
                    }
                }
            }
        }.show()
    }

    /**
     * Switches to local files under the app's picture and video folders. The list is cleared and
     * the filter is reset to "all" before loading, so the previous tab's groups never show under
     * the new tab.
     */
    fun clickToLocal() {
        absMedia = MediaLocal(
            type = "ALL",
            mode = "LOCAL",
            dir = "",
            pictureDir = MediaHelper.getImageFolderAbsolutePath(),
            videoDir = MediaHelper.getVideoFolderAbsolutePath()
        )
        adapter.dataList = arrayListOf()
        currentType = CurrentPageType.LOCAL
        renewCurrentMediaType(MediaType.ALL)
        binding.swipeRefresh.isEnabled = false
        loadData()
    }


    /**
     * Switches to the device source and starts on the picture filter, because the device popup has
     * no "all" option. httpLoadStart clears the list and enables pull-to-refresh.
     */
    fun clickToDevice() {
        absMedia = MediaHttp(
            type = "VIDEO",
            mode = "HTTP",
            dir = "",
            pictureDir = MediaHelper.getImageFolderAbsolutePath(),
            videoDir = MediaHelper.getVideoFolderAbsolutePath()
        )
        currentType = CurrentPageType.DEVICE
        renewCurrentMediaType(MediaType.PICTURE)
        httpLoadStart()
    }

    /**
     * Same steps as clickToLocal, but with the archive source and MediaMode.ARCHIVE for previews.
     */
    fun clickToArchive() {
        absMedia = MediaArchive(
            type = "ALL",
            mode = "ARCHIVE",
            dir = "",
            pictureDir = MediaHelper.getImageFolderAbsolutePath(),
            videoDir = MediaHelper.getVideoFolderAbsolutePath()
        )
        adapter.dataList = arrayListOf()
        currentType = CurrentPageType.ARCHIVE
        renewCurrentMediaType(MediaType.ALL)
        binding.swipeRefresh.isEnabled = false
        loadData()
    }

    fun httpLoadStart() {
        // Paging state is reset and the list emptied before page 0 is requested. The merge in
        // loadDataHttp treats an empty list as a fresh start. A request still running is dropped.
        currentPage = 0
        isLastPage = false
        isLoading = false
        httpStarts++
        runOnUiThread {
            adapter.dataList = arrayListOf()
        }
        loadDataHttp(0)
        binding.swipeRefresh.isEnabled = true
    }

    /**
     * Stores the filter that the next load sends to absMedia and updates the type button label. It
     * does not load anything itself; callers follow it with loadData or httpLoadStart.
     */
    fun renewCurrentMediaType(type: MediaType) {
        currentMediaType = type
        when (type) {
            MediaType.PICTURE -> {
                binding.typeSelectBtn.text =
                    getStringByLocale(this, R.string.module_media_type_picture)
            }
            MediaType.VIDEO -> {
                binding.typeSelectBtn.text =
                    getStringByLocale(this, R.string.module_media_type_video)
            }
            MediaType.ALL -> {
                binding.typeSelectBtn.text = getStringByLocale(this, R.string.module_media_type_all)
            }
        }
    }


    /**
     * The status callback keeps the selection counter current. It shows the deselect-all icon only
     * when every item is selected and at least one item exists; for example, 5 selected out of 5
     * gives deselect, and 0 out of 0 gives select.
     */
    private fun initAdapter() {
        adapter = MediaGroupListAdapter {
            if (it == MediaGroupListAdapter.Status.Default || it == MediaGroupListAdapter.Status.Reload) {

            } else if (it is MediaGroupListAdapter.Status.Selected) {
                binding.editLayout.tvSelectedHint.text =
                    String.format(
                        getStringByLocale(this, R.string.module_media_selected_size), it.size
                    )
                if (it.size == adapter.getAllSize() && adapter.getAllSize() != 0) {
                    binding.ivSelectedAll.setImageResource(R.drawable.m_media_ic_deselect_all_24_white)
                } else {
                    binding.ivSelectedAll.setImageResource(R.drawable.m_media_ic_select_all_24_white)
                }
            }
        }
        adapter.setItemClickListener { position, item ->
                // 跳转到预览界面
                if (!adapter.selectedMode) {
                    // Preview needs one flat list across all date groups, so the groups' children
                    // are joined in display order. The clicked item's index in the flat list is
                    // then found by equality, since position counts only within its own group.
                    val allItems: ArrayList<MediaInfo> = arrayListOf()
                    adapter.dataList.forEach {
                        allItems.addAll(it.childList)
                    }
                    var thisItemPosition = 0
                    // return@forEachIndexed ends only the current lambda call, so the scan
                    // continues. If items compare equal, the index of the last match is used; if
                    // nothing matches, the index stays 0.
                    allItems.forEachIndexed { index, mediaInfo ->
                        if (mediaInfo == item.childList[position]) {
                            thisItemPosition = index
                            return@forEachIndexed
                        }
                    }
                    startPreviewActivity.launch(
                        PreviewActivity2.intent(
                            index = thisItemPosition,
                            files = allItems,
                            mediaType = currentMediaType,
                            mediaMode = when (currentType) {
                                CurrentPageType.LOCAL -> {
                                    MediaMode.LOCAL
                                }
                                CurrentPageType.DEVICE -> {
                                    MediaMode.HTTP
                                }
                                CurrentPageType.ARCHIVE -> {
                                    MediaMode.ARCHIVE
                                }
                            }
                        )
                    )
                }
            }
        binding.list.adapter = adapter
    }

    /**
     * centerLayout holds both the loading and empty layouts. These three helpers switch between
     * them, and showContentView hides the whole overlay so the list shows through.
     */
    override fun showEmptyView() {
        binding.centerLayout.visibility = View.VISIBLE
        binding.loadingLayout.root.visibility = View.GONE
        binding.emptyLayout.root.visibility = View.VISIBLE
    }

    override fun showLoadingView() {
        binding.centerLayout.visibility = View.VISIBLE
        binding.loadingLayout.root.visibility = View.VISIBLE
        binding.emptyLayout.root.visibility = View.GONE
    }

    override fun showContentView() {
        binding.centerLayout.visibility = View.GONE
    }

    /**
     * Full-screen progress overlay used only during device downloads.
     */
    fun showFullProgressView() {
        binding.layoutProgressLayout.visibility = View.VISIBLE
    }

    fun closeFullProgressView() {
        binding.layoutProgressLayout.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun loadData() {
        runOnUiThread {
            showLoadingView()
            absMedia.mediaType = currentMediaType
            absMedia.loadData { data ->
                runOnUiThread {
                    if (data.isEmpty()) {
                        showEmptyView()
                        adapter.dataList = arrayListOf()
                        return@runOnUiThread
                    } else {
                        showEmptyView()
                        showContentView()
                        adapter.dataList = sortAndGroup(data.toMutableList())
                    }
                }
            }
        }
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    private fun loadDataHttp(page: Int) {
        if (isLoading) return
        isLoading = true
        val start = httpStarts
        runOnUiThread { showLoadingView() }
        absMedia.mediaType = currentMediaType
        absMedia.queryDataByPage({ data, code, message ->
            runOnUiThread {
                if (start != httpStarts) return@runOnUiThread
                isLoading = false
                if (currentType != CurrentPageType.DEVICE) return@runOnUiThread
                showEmptyView()
                when (code) {
                    200 -> {
                        if (data.isEmpty()) {
                            // An empty page 0 means the device has no files, so the list stays
                            // empty and paging stops. An empty later page keeps the existing
                            // groups visible and leaves isLastPage as it was.
                            if (adapter.dataList.isEmpty()) {
                                adapter.dataList = arrayListOf()
                                isLastPage = true
                            } else {
                                showContentView()
                            }
                        } else {
                            showContentView()
                            val datas = sortAndGroup(data.toMutableList())
                            // A new page can start on the same day the previous page ended on. In
                            // that case the first new group is merged into the last existing one
                            // instead of adding a duplicate header. For example, existing groups
                            // [A:40] plus new groups [A:3, B:37] give [A:43, B:37].
                            if (adapter.dataList.isEmpty()) {
                                adapter.dataList = datas
                            } else {
                                if (datas.first().dateTitle == adapter.dataList.last().dateTitle) {
                                    adapter.dataList.last().childList.addAll(datas.first().childList)
                                    datas.removeAt(0)
                                    adapter.dataList.addAll(datas)
                                } else {
                                    adapter.dataList.addAll(datas)
                                }
                            }
                            adapter.notifyDataSetChanged()
                            // A full page of 40 means another page may exist. A shorter page, such
                            // as 17 items, marks the end. currentPage advances only when a page
                            // has returned items.
                            isLastPage = data.size < MAXPAGESIZE
                            currentPage = page
                        }
                    }
                    -2, -1 -> {
                        tipsByToast(this@GalleryActivity2, R.string.module_media_device_get_failed)
                    }
                    201 -> {
                        tipsByToast(this@GalleryActivity2, R.string.module_media_device_recording)
                    }
                    202 -> {
                        tipsByToast(
                            this@GalleryActivity2,
                            R.string.module_media_device_connected_to_pc
                        )
                    }
                }
            }
        }, page, MAXPAGESIZE)
    }

    /**
     * The list must not be empty, because list.first() is read directly; both callers check for
     * emptiness first. Items are sorted in descending order by the text after the first "_". That
     * text, up to the first ".", is parsed with yyyyMMdd_hhmmss and reformatted as yyyy-MM-dd.
     * Same-day items end up next to each other, so one pass starts a new group at each change of
     * day. For example, day keys D, D, E produce [D:2, E:1].
     */
    fun sortAndGroup(list: MutableList<MediaInfo>): MutableList<MediaDateGroupItem> {
        if (list.size > 1) {
            list.sortByDescending { it.name.substringAfter("_") }
        }
        var date = list.first().name.substringAfter("_").substringBefore(".").parse("yyyyMMdd_hhmmss").toDate("yyyy-MM-dd")
        var group = MediaDateGroupItem(date)
        val groups: MutableList<MediaDateGroupItem> = arrayListOf()
        //二次分组:按拍摄时间排序、区分日期
        list.forEach {
            val dateTemp = it.name.substringAfter("_").substringBefore(".").parse("yyyyMMdd_hhmmss").toDate("yyyy-MM-dd")
            if (date != dateTemp) {
                groups.add(group)
                group = MediaDateGroupItem(dateTemp)
                date = dateTemp
            }
            group.childList.add(it)
        }
        groups.add(group)
        return groups
    }

    companion object {
        /**
         * Stores the FTP configuration in ModuleMedia, then starts the gallery from the top
         * activity with the isBrowseMode extra.
         */
        fun startByFTP(config: IFTPConfig, isBrowseMode: Boolean = false) {
            ModuleMedia.get.setFTPConfig(config)
            topActivity.startActivity(
                Intent(topActivity, GalleryActivity2::class.java).putExtras(
                    bundleOf(
                        "isBrowseMode" to isBrowseMode
                    )
                )
            )
        }

        /**
         * Starts the gallery from the top activity, passing the picture and video folders as
         * extras.
         */
        fun startByDir(pictureDir: String, videoDir: String) {
            topActivity.startActivity(
                Intent(topActivity, GalleryActivity2::class.java).putExtras(
                    bundleOf(
                        "pictureDir" to pictureDir,
                        "videoDir" to videoDir,
                    )
                )
            )
        }

        /**
         * Passes the GalleryType ordinal that onCreate resolves back into type. A call with no
         * argument resolves to the parameterless start() below, so this default is used only when
         * named or through reflection-free overload choice.
         */
        fun start(type: GalleryType = GalleryType.OnlyLocal) {
            topActivity.startActivity(Intent(topActivity, GalleryActivity2::class.java).putExtras(
                bundleOf(
                    "GalleryType" to type.ordinal
                )
            ))
        }

        /**
         * Starts with an empty extras bundle, so typeOrdinal falls back to LocalHttp.
         */
        fun start() {
            topActivity.startActivity(Intent(topActivity, GalleryActivity2::class.java).putExtras(bundleOf()))
        }
    }
}
