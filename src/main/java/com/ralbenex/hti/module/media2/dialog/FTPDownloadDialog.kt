/*
 * Shows a bottom-sheet dialog that lists remote photo or video files over FTP, lets the user check
 * files not yet held locally, and downloads them into a local directory. A Builder creates the
 * dialog and sets it up; onCreate dismisses the dialog when no builder was set or no FTP config
 * exists. initView connects the adapter and starts the connection. Connection callbacks switch
 * between the loading, unconnected and empty layouts, and on Connected they sync the local
 * directory. Download callbacks run on the UI thread and drive FileAdapter's pending, failed and
 * downloading state, and the optional refresh callback runs after the last selected file succeeds.
 */
package com.ralbenex.hti.module.media2.dialog

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.ralbenex.hti.module.basic2.util.deleteChild
import com.ralbenex.hti.module.media2.FTPConnectStatus
import com.ralbenex.hti.module.media2.FTPDownloadStatus
import com.ralbenex.hti.module.media2.IFTPConfig
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.RemoteFile
import com.ralbenex.hti.module.media2.databinding.MMediaDialogFtpDownloadBinding
import com.ralbenex.hti.module.media2.databinding.MMediaItemFtpFileBinding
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
    /**
     * Assigned only by Builder.build; onCreate checks it with isInitialized, so a dialog recreated
     * by the system without a builder closes itself.
     */
    lateinit var builder: Builder
    private lateinit var ftpConfig: IFTPConfig

    /**
     * Lazy, so the path is read only after onCreate has confirmed that builder is set.
     */
    private val localDir: File by lazy { File(builder.localDir) }
    private val adapter: FileAdapter by lazy { FileAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::builder.isInitialized) {
            dismiss()
            return
        }
        // 未提供 FTP 配置，直接关闭。
        ModuleMedia.get.ftpConfig?.let { ftpConfig = it } ?: dismiss()
        // Creates the directory if it is missing, before the Connected handler lists and deletes
        // files in it.
        localDir.isExistOrCreateNewDir()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is still created after onCreate's dismiss, which left ftpConfig unset.
        if (::ftpConfig.isInitialized) initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    private fun initView() {
        binding.list.adapter = adapter
        // Converts a 0.5dp divider to whole pixels with the system density, where toInt truncates:
        // at density 2.0 it gives 1px, and at 1.0 it gives 0.
        binding.list.addItemDecoration(LinearItemDecoration(0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5F, Resources.getSystem().displayMetrics).toInt()))
        binding.textTitle.text = ftpConfig.config().pictureTitle
        binding.iconClose.setOnClickListener {
            this.dismiss()
        }
        binding.textSelectAll.setOnClickListener {
            // The label text doubles as the toggle state, so each tap picks its action by
            // comparing against the current string; any other text does nothing.
            when (binding.textSelectAll.text) {
                getString(R.string.module_media_select_all) -> {
                    adapter.selectAll()
                    binding.textSelectAll.text = getString(R.string.module_media_deselect)
                }

                getString(R.string.module_media_deselect) -> {
                    adapter.deselect()
                    binding.textSelectAll.text = getString(R.string.module_media_select_all)
                }
            }
        }
        binding.textDownload.setOnClickListener {
            // Marks the checked files as pending before the transfer starts; toList takes a
            // snapshot, so later selection changes don't alter what is downloaded.
            adapter.setDownloading()
            val list = adapter.checkedList.toList()
            ftpConfig.connector()?.downloadFiles(builder.localDir, list) { status ->
                builder.activity.runOnUiThread {
                    // 以调用处的类名作为日志标签
                    val message = "download $status"
                    // Takes the first stack frame that isIgnorable rejects and uses its simple
                    // class name as the tag.
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", message, null)
                    when (status) {
                        is FTPDownloadStatus.Downloading -> adapter.downloading(status.file)
                        is FTPDownloadStatus.DownloadFailed -> adapter.downloaded(status.file, false)
                        is FTPDownloadStatus.Downloaded -> {
                            adapter.downloaded(status.file, true)
                            // Refresh fires only when the snapshot's last file succeeds, matched
                            // by file name; if that file fails, refresh does not run.
                            if (status.file.fileName == list.last().fileName) builder.refresh?.invoke()
                        }
                    }
                }
            }
        }

        // 获取文件。
        val remoteDirName = if (builder.mediaType == MediaType.VIDEO) "video" else "photo"
        // VIDEO maps to the "video" directory and "mp4" files, and every other media type maps to
        // "photo" and "jpg".
        val targetType = if (builder.mediaType == MediaType.VIDEO) "mp4" else "jpg"
        // With a null connector nothing is started and the layouts keep their initial visibility;
        // each status is applied on the UI thread because it touches views.
        ftpConfig.connector()?.startConnect(remoteDirName, targetType, ftpConfig.config()) { status ->
            builder.activity.runOnUiThread {
                when (status) {
                    FTPConnectStatus.Connecting -> {
                        binding.layoutEmpty.visibility = View.GONE
                        binding.layoutLoading.visibility = View.VISIBLE
                        binding.layoutUnconnected.visibility = View.GONE
                    }

                    FTPConnectStatus.Unconnected,
                    FTPConnectStatus.Disconnect -> {
                        binding.layoutEmpty.visibility = View.GONE
                        binding.layoutLoading.visibility = View.GONE
                        binding.layoutUnconnected.visibility = View.VISIBLE
                    }

                    is FTPConnectStatus.Connected -> {
                        binding.layoutLoading.visibility = View.GONE
                        binding.layoutUnconnected.visibility = View.GONE

                        // Local names minus remote names are deleted: local {a.jpg, b.jpg} and
                        // remote {b.jpg} delete a.jpg, and an unreadable directory skips the
                        // cleanup.
                        val fileList = status.file
                        // 清理远端已不存在的本地缓存文件。
                        localDir.listFiles()?.map { it.name }?.subtract(fileList.map { it.fileName }.toSet())?.takeIf { it.isNotEmpty() }
                            ?.forEach { localDir.deleteChild(it) }

                        // 检查文件下载状态
                        val fileNames = localDir.listFiles()?.map { it.name }
                        // The directory is listed again after the deletions, and a name match sets
                        // isDownloaded to true; this step never resets it to false.
                        fileList.forEach { file ->
                            fileNames?.takeIf { it.contains(file.fileName) }?.let {
                                file.isDownloaded = true
                            }
                        }
                        // The empty layout shows only when the server returned no matching files.
                        binding.layoutEmpty.visibility = if (fileList.isNotEmpty()) View.GONE else View.VISIBLE
                        adapter.setDataList(fileList.toMutableList())
                    }
                }
            }
        }
    }

    fun show() {
        // Needs builder, so it is called on a dialog made by Builder.build.
        super.show(builder.activity.supportFragmentManager, "FTPDownloadDialog")
    }

    /**
     * Holds the host activity, the media type that chooses the remote folder, and the local
     * directory path, plus an optional refresh callback.
     */
    class Builder(val activity: FragmentActivity, val mediaType: MediaType, val localDir: String) {

        /**
         * Returns the same Builder so the calls can be chained before build.
         */
        fun refresh(block: () -> Unit): Builder {
            this.refresh = block
            return this
        }

        var refresh: (() -> Unit)? = null
            private set

        fun build(): FTPDownloadDialog {
            return FTPDownloadDialog().apply {
                // Fixed look: back and outside touches don't cancel, white background, slides from
                // the bottom, full width and 80% of the height.
                setCanceledBack(false).setCanceledOnTouchOutside(false).setBackgroundColor(ContextCompat.getColor(this@Builder.activity, R.color.module_media_white)).setAnimations(android.R.style.Animation_InputMethod).setGravity(Gravity.BOTTOM).setWidthRatio(1.0F).setHeightRatio(0.8F)
                // Assigning the builder here is what lets onCreate go past its isInitialized
                // check.
                builder = this@Builder
            }
        }
    }

    class FileAdapter : RecycleViewAdapter<MMediaItemFtpFileBinding, RemoteFile>() {
        /**
         * The user's selection; it is kept after a download starts, so checked rows stay checked.
         */
        val checkedList = mutableSetOf<RemoteFile>()

        private val pendingList = mutableSetOf<RemoteFile>()
        private val failedList = mutableSetOf<RemoteFile>()
        /**
         * -1 means idle, and any other value is the row of the active file; a non-negative value
         * blocks selection taps.
         */
        private var downloadingIndex: Int = -1

        fun selectAll() {
            dataList.forEach { item ->
                if (!item.isDownloaded && !checkedList.contains(item)) {
                    checkedList.add(item)
                }
            }
            notifyDataSetChanged()
        }

        fun deselect() {
            checkedList.clear()
            notifyDataSetChanged()
        }

        fun setDownloading() {
            // Failures from the previous run are cleared, so only the new run's failures show.
            failedList.clear()
            pendingList.addAll(checkedList)
            notifyDataSetChanged()
        }

        fun downloading(file: RemoteFile) {
            val index = dataList.indexOf(file)
            // The old row and the new row are both redrawn, so only one row shows the downloading
            // label.
            notifyItemChanged(downloadingIndex)
            downloadingIndex = index
            notifyItemChanged(downloadingIndex)
        }

        fun downloaded(file: RemoteFile, success: Boolean) {
            val index = dataList.indexOf(file)
            // Files missing from the current list are ignored.
            if (index < 0 || index >= dataList.size) return
            if (success) {
                // Out of the pending set first: isDownloaded is part of a RemoteFile's hash.
                pendingList.remove(file)
                dataList[index].isDownloaded = true
                // The previous active row and this row are redrawn, so this row's status changes
                // from downloading to downloaded.
                notifyItemChanged(downloadingIndex)
                downloadingIndex = index
                notifyItemChanged(downloadingIndex)

                // The index drops back to -1 only once every pending file has finished, which
                // re-enables selection.
                if (pendingList.isEmpty()) downloadingIndex = -1
            } else {
                // A failed file leaves the pending set and joins failedList, and its row is
                // redrawn to show the failed label.
                pendingList.remove(file)
                if (pendingList.isEmpty()) downloadingIndex = -1
                failedList.add(file)
                notifyItemChanged(index)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<MMediaItemFtpFileBinding> {
            return ViewHolder(MMediaItemFtpFileBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        override fun onBindViewHolder(holder: ViewHolder<MMediaItemFtpFileBinding>, position: Int, binding: MMediaItemFtpFileBinding, bean: RemoteFile) {
            val isPending = pendingList.contains(bean)
            binding.name.text = bean.fileName
            // The label follows a priority order: downloaded, then downloading for the active
            // pending row, then pending, then failed. A pending row at downloadingIndex 3 with
            // position 3 shows downloading.
            binding.status.text = when {
                !isPending && bean.isDownloaded -> holder.binding.root.context.getString(R.string.module_media_downloaded)
                isPending && downloadingIndex == position -> holder.binding.root.context.getString(R.string.module_media_downloading)
                isPending -> holder.binding.root.context.getString(R.string.module_media_pending)
                failedList.contains(bean) -> holder.binding.root.context.getString(R.string.module_media_download_failed)
                else -> ""
            }
            binding.status.visibility = if (binding.status.text.isNotEmpty()) View.VISIBLE else View.GONE
            binding.progress.visibility = if (isPending) View.VISIBLE else View.GONE
            // Downloaded rows show checked but disabled, so they can't be chosen again.
            binding.check.isChecked = bean.isDownloaded || checkedList.contains(bean)
            binding.check.isEnabled = !bean.isDownloaded
            binding.root.isEnabled = binding.check.isEnabled
            binding.root.setOnClickListener {
                // Taps are ignored while a download is active.
                if (downloadingIndex >= 0) return@setOnClickListener
                if (checkedList.contains(bean)) checkedList.remove(bean) else checkedList.add(bean)
                notifyItemChanged(position)
            }
            binding.check.setOnCheckedChangeListener { buttonView, isChecked ->
                if (!buttonView.isPressed || downloadingIndex >= 0) return@setOnCheckedChangeListener
                if (isChecked) checkedList.add(bean) else checkedList.remove(bean)
                notifyItemChanged(position)
            }
        }
    }
}
