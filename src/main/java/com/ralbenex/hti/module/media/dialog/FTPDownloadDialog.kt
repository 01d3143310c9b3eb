/*
 * Shows a bottom dialog that lists the photo or video files an FTP connector reports, lets the
 * user check some, and downloads them into a local directory. Builder carries the activity, media
 * type, directory and refresh callback, and build() must run before show(), because onCreate
 * dismisses a dialog whose builder is unset. When the connector reports Connected, local files
 * absent from the remote list are deleted, the remaining ones are marked downloaded, and the list
 * is handed to FileAdapter. Download reports are posted to the UI thread and drive FileAdapter's
 * checked, pending and failed sets, which also decide when rows can be toggled.
 */
package com.ralbenex.hti.module.media.dialog

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralbenex.hti.module.basic.util.deleteChild
import com.ralbenex.hti.module.media.FTPConnectStatus
import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.IFTPConfig
import com.ralbenex.hti.module.media.MediaType
import com.ralbenex.hti.module.media.ModuleMedia
import com.ralbenex.hti.module.media.R
import com.ralbenex.hti.module.media.RemoteFile
import com.ralbenex.hti.module.media.databinding.MMediaDialogFtpDownloadBinding
import com.ralbenex.hti.module.media.databinding.MMediaItemFtpFileBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment
import com.ralbenex.libs.util.isExistOrCreateNewDir
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.widget.recyclerView.decoration.LinearItemDecoration
import java.io.File

class FTPDownloadDialog : BasicBindingDialogFragment<MMediaDialogFtpDownloadBinding>() {

    private lateinit var builder: Builder
    /**
     * Lazy because builder is only assigned in Builder.build(); it is first read in onCreate after
     * the builder check, so it never touches an unset builder.
     */
    private val localDir by lazy { File(builder.localDir) }

    private val adapter by lazy { FileAdapter() }
    private lateinit var ftpConfig: IFTPConfig

    /**
     * 初始化FTP配置
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // builder is assigned only by Builder.build(), so a fragment instance created any other
        // way, such as by the framework's no-argument constructor, has none and closes at once.
        if (!::builder.isInitialized) {
            dismiss()
            return
        }
        // 初始化要用到的配置
        ftpConfig = ModuleMedia.get.ftpConfig ?: kotlin.run { dismiss(); return }
        // 检查或创建新目录
        localDir.isExistOrCreateNewDir()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Unset when onCreate dismissed the dialog: dismiss is asynchronous, so the view is still
        // created.
        if (::ftpConfig.isInitialized) initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    private fun initView() {
        binding.list.adapter = adapter
        // The divider is 0.5dp converted with the system display metrics and truncated by toInt().
        // At density 3.0 that is 1.5, which becomes 1px. At density 1.0 it is 0.5, which becomes
        // 0px.
        binding.list.addItemDecoration(
            LinearItemDecoration(
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    0.5f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        )
        binding.textTitle.text = ftpConfig.config().pictureTitle
        binding.iconClose.setOnClickListener {
            dismiss()
        }
        binding.textSelectAll.setOnClickListener {
            // The label's current text is the toggle state. It is compared against both string
            // resources, so a label matching neither does nothing.
            if (binding.textSelectAll.text == getString(R.string.module_media_select_all)) {
                adapter.selectAll()
                binding.textSelectAll.text = getString(R.string.module_media_deselect)
            } else if (binding.textSelectAll.text == getString(R.string.module_media_deselect)) {
                adapter.deselect()
                binding.textSelectAll.text = getString(R.string.module_media_select_all)
            }
        }
        binding.textDownload.setOnClickListener {
            // Every checked file is moved into the pending set before the connector is called, so
            // rows show their pending state at once. Rows can still be toggled until the first
            // Downloading report sets the adapter's downloading index.
            adapter.setDownloading()
            // The set is copied to a list, so toggling rows during the download does not change
            // this batch or what list.last() refers to.
            val list = adapter.checkedList.toList()
            // Connector callbacks are re-posted to the activity's UI thread, because they update
            // the adapter and its views.
            ftpConfig.connector()?.downloadFiles(builder.localDir, list) {
                builder.activity.runOnUiThread {
                    // 以调用处的类名作为日志标签
                    val element = Thread.currentThread().stackTrace.firstOrNull { e -> !e.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "download $it", null)
                    if (it is FTPDownloadStatus.Downloading) {
                        // 下载中，更新列表
                        adapter.downloading(it.file)
                    } else if (it is FTPDownloadStatus.DownloadFailed) {
                        // 下载失败，更新列表
                        adapter.downloaded(it.file, false)
                    } else if (it is FTPDownloadStatus.Downloaded) {
                        // 下载完成，更新列表
                        adapter.downloaded(it.file, true)
                        // The refresh callback fires only when a successful report's file name
                        // equals the name of the last file in the batch snapshot. A failed report
                        // never triggers it.
                        if (it.file.fileName == list.last().fileName) {
                            // 最后一个下载完成，刷新
                            builder.refresh?.invoke()
                        }
                    }
                }
            }
        }

        // 素材类型
        val mediaName = if (builder.mediaType == MediaType.VIDEO) "video" else "photo"
        // 文件扩展名
        val fileExtension = if (builder.mediaType == MediaType.VIDEO) "mp4" else "jpg"
        ftpConfig.connector()?.startConnect(mediaName, fileExtension, ftpConfig.config()) {
            builder.activity.runOnUiThread {
                // Each status shows at most one of the loading or unconnected layouts. Unconnected
                // and Disconnect produce the same screen.
                if (it == FTPConnectStatus.Connecting) {
                    // 正在连接
                    binding.layoutEmpty.visibility = GONE
                    binding.layoutLoading.visibility = VISIBLE
                    binding.layoutUnconnected.visibility = GONE
                } else if (it == FTPConnectStatus.Unconnected) {
                    // 无法连接
                    binding.layoutEmpty.visibility = GONE
                    binding.layoutLoading.visibility = GONE
                    binding.layoutUnconnected.visibility = VISIBLE
                } else if (it == FTPConnectStatus.Disconnect) {
                    // 连接断开
                    binding.layoutEmpty.visibility = GONE
                    binding.layoutLoading.visibility = GONE
                    binding.layoutUnconnected.visibility = VISIBLE
                } else if (it is FTPConnectStatus.Connected) {
                    // 连接成功
                    binding.layoutLoading.visibility = GONE
                    binding.layoutUnconnected.visibility = GONE
                    // 加载列表
                    val remoteFileList = it.file
                    // 删除多余的文件
                    localDir
                        .listFiles()
                        ?.map { file -> file.name }
                        ?.subtract(remoteFileList.map { f -> f.fileName }.toSet())
                        ?.forEach { name -> localDir.deleteChild(name) }
                    // 针对已下载的文件标记已下载字段
                    val downloadedFileNameList = localDir
                        .listFiles()
                        ?.map { file -> file.name }
                    remoteFileList.forEach {
                        if (downloadedFileNameList?.contains(it.fileName) == true) {
                            // Marked before setDataList, so selectAll skips these files and their
                            // checkboxes bind as checked and disabled.
                            it.isDownloaded = true
                        }
                    }
                    binding.layoutEmpty.visibility =
                        if (remoteFileList.isNotEmpty()) GONE else VISIBLE
                    adapter.setDataList(remoteFileList.toMutableList())
                }
            }
        }

    }

    /**
     * Collects the dialog's inputs. build() hands this instance to the dialog, and every later
     * lifecycle step reads it.
     */
    class Builder(
        val activity: FragmentActivity,
        val mediaType: MediaType,
        val localDir: String /* 本地存储的目录 */
    ) {

        var refresh: (() -> Unit)? = null
            private set

        /**
         * Stores the callback that runs after the batch's last file succeeds, and returns this for
         * chaining.
         */
        fun refresh(block: () -> Unit): Builder {
            this.refresh = block
            return this
        }

        /**
         * Configures a bottom-anchored dialog with a width ratio of 1 and a height ratio of 0.8,
         * then attaches this builder.
         */
        fun build() = FTPDownloadDialog().apply {
            setCanceledBack(false)
                .setCanceledOnTouchOutside(false)
                .setBackgroundColor(ContextCompat.getColor(this@Builder.activity, R.color.module_media_white))
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.BOTTOM)
                .setWidthRatio(1f)
                .setHeightRatio(0.8f)
            this.builder = this@Builder
        }

    }

    /**
     * Reads builder, so only an instance returned by Builder.build() can be shown this way.
     */
    fun show() {
        builder.activity.supportFragmentManager.let {
            super.show(it, "FTPDownloadDialog")
        }
    }

    /**
     * Keeps three sets of RemoteFile: checked (the user's selection), pending (queued in the
     * current batch) and failed (failed in the current batch). downloadingIndex is the row
     * reported as downloading, and -1 means rows may be toggled.
     */
    class FileAdapter : RecycleViewAdapter<MMediaItemFtpFileBinding, RemoteFile>() {

        val checkedList = mutableSetOf<RemoteFile>()
        private val pendingList = mutableSetOf<RemoteFile>()
        private val failedList = mutableSetOf<RemoteFile>()

        private var downloadingIndex = -1

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ViewHolder<MMediaItemFtpFileBinding> {
            val binding = MMediaItemFtpFileBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ViewHolder(binding)
        }

        /**
         * Files already downloaded are never added, since their rows are disabled.
         */
        fun selectAll() {
            dataList.forEach {
                if (!it.isDownloaded && !checkedList.contains(it)) {
                    checkedList.add(it)
                }
            }
            notifyDataSetChanged()
        }

        fun deselect() {
            checkedList.clear()
            notifyDataSetChanged()
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setDownloading() {
            // Failures are cleared at the start of each batch; pendingList keeps whatever has not
            // been reported yet.
            failedList.clear()
            pendingList.addAll(checkedList)
            notifyDataSetChanged()
        }

        /**
         * The old row is notified before the index moves, so it redraws without the "downloading"
         * label. A file not in dataList sets the index to -1.
         */
        fun downloading(file: RemoteFile) {
            val index = dataList.indexOf(file)
            notifyItemChanged(downloadingIndex) // 刷新上一个正在下载的索引
            downloadingIndex = index
            notifyItemChanged(index) // 更新当前的
        }

        /**
         * Files not in dataList are ignored, so the sets stay untouched.
         */
        fun downloaded(file: RemoteFile, success: Boolean) {
            val index = dataList.indexOf(file)
            if (index < 0 || index >= dataList.size) {
                return
            }
            if (success) {
                // Removed before isDownloaded changes the file's hash, which both sets rely on.
                pendingList.remove(file)
                checkedList.remove(file)
                dataList[index].isDownloaded = true
                notifyItemChanged(downloadingIndex) // 刷新上一个正在下载的索引
                // For example, with pending {A, B}, A succeeding leaves {B} and the index stays on
                // A's row, so rows stay locked. B succeeding empties the set and resets the index
                // to -1.
                downloadingIndex = index
                notifyItemChanged(index) // 更新当前的
                // The list unlocks only after every pending file has been reported.
                if (pendingList.isEmpty()) {
                    // 全部下载完成
                    downloadingIndex = -1
                }
            } else {
                // A failure unlocks the list at once; the failed file stays checked for a retry.
                notifyItemChanged(downloadingIndex)
                downloadingIndex = -1
                notifyItemChanged(index)
                // After a failure, other files can remain pending while rows are unlocked. Such
                // rows keep the "pending" label until reported.
                pendingList.remove(file)
                failedList.add(file)
            }
        }

        override fun onBindViewHolder(
            holder: ViewHolder<MMediaItemFtpFileBinding>,
            position: Int,
            binding: MMediaItemFtpFileBinding,
            bean: RemoteFile
        ) {
            // Pending takes precedence, so a file that is both pending and already marked
            // downloaded still shows as pending or downloading.
            val isPending = pendingList.contains(bean)
            binding.name.text = bean.fileName
            // The label priority is downloaded, then downloading (a pending file on the current
            // row), then pending, then failed, and otherwise no label.
            binding.status.text = if (!isPending && bean.isDownloaded) {
                holder.binding.root.context.getString(R.string.module_media_downloaded)
            } else if (isPending && downloadingIndex == position) {
                holder.binding.root.context.getString(R.string.module_media_downloading)
            } else if (isPending) {
                holder.binding.root.context.getString(R.string.module_media_pending)
            } else if (failedList.contains(bean)) {
                holder.binding.root.context.getString(R.string.module_media_download_failed)
            } else {
                ""
            }
            binding.status.visibility = if (binding.status.text.isNotEmpty()) VISIBLE else GONE
            binding.progress.visibility = if (isPending) VISIBLE else GONE
            // Downloaded files render as checked even though they are not in checkedList.
            binding.check.isChecked = bean.isDownloaded || checkedList.contains(bean)
            binding.check.isEnabled = !bean.isDownloaded
            binding.root.isEnabled = binding.check.isEnabled
            binding.root.setOnClickListener {
                if (downloadingIndex >= 0) {
                    // 正在下载中，列表不能操作
                    return@setOnClickListener
                }
                if (checkedList.contains(bean)) {
                    checkedList.remove(bean)
                } else {
                    checkedList.add(bean)
                }
                notifyItemChanged(position)
            }
            binding.check.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed) return@setOnCheckedChangeListener
                if (downloadingIndex >= 0) {
                    // 正在下载中，列表不能操作
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    checkedList.add(bean)
                } else {
                    checkedList.remove(bean)
                }
                notifyItemChanged(position)
            }
        }
    }

}
