/*
 * Mirrors an FTP server's media listing into a local directory and reports the local media through
 * callbacks. queryData connects through the module's FTP connector and deletes local files missing
 * from the remote listing. It then marks files already present, downloads the listing, and runs
 * the local query once every file has finished or failed. The listing is kept in remoteFiles,
 * which refreshData and deleteData later match against to pick remote files to remove.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.basic2.util.deleteChild
import com.ralbenex.hti.module.media2.FTPConnectStatus
import com.ralbenex.hti.module.media2.FTPDownloadStatus
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.RemoteFile
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName
import java.io.File

class MediaFTPDownload(type: String, mode: String, dir: String, pictureDir: String, videoDir: String) :
    AbsMedia(type, mode, dir, pictureDir, videoDir) {

    override fun showDownloadIcon(): Boolean = false

    /**
     * Listing from the latest Connected status; empty until then, so refreshData and deleteData
     * find no names to match before a connection.
     */
    private var remoteFiles = listOf<RemoteFile>()

    /**
     * Each load reconnects and resynchronises rather than reading local files directly.
     */
    override fun loadData(callback: (List<MediaInfo>) -> Unit) {
        queryData(callback)
    }

    override fun queryData(callback: (List<MediaInfo>) -> Unit) {
        val ftpConfig = ModuleMedia.get.ftpConfig
        // Any media type other than VIDEO is treated as photo with the jpg extension.
        val tag = if (mediaType == MediaType.VIDEO) "video" else "photo"
        val ext = if (mediaType == MediaType.VIDEO) "mp4" else "jpg"
        // With no FTP config or no connector the safe-call chain stops and callback is never
        // invoked.
        ftpConfig?.connector()?.startConnect(tag, ext, ftpConfig.config()) { status ->
            when (status) {
                // Connecting waits silently; Unconnected and Disconnect both report an empty list.
                FTPConnectStatus.Connecting -> {}

                FTPConnectStatus.Unconnected -> {
                    callback(arrayListOf())
                }

                FTPConnectStatus.Disconnect -> {
                    callback(arrayListOf())
                }

                is FTPConnectStatus.Connected -> {
                    val localDir = File(mediaDir)
                    remoteFiles = status.file
                    /*在工作目录中找到所有的本地内容，再找到远程内容中没有的东西，都删除掉*/
                    localDir.listFiles()?.map { it.name }
                        ?.subtract(remoteFiles.map { it.fileName }.toSet())?.let {
                            // The difference is local names minus remote names: local a.jpg, b.jpg
                            // against remote b.jpg, c.jpg leaves {a.jpg}, which is deleted.
                            if (it.isNullOrEmpty()) {
                                return@let
                            }
                            it.forEach { name ->
                                localDir.deleteChild(name)
                            }
                        }
                    // The directory is listed again after the deletions, so only surviving names
                    // mark remote files as downloaded; a null listing marks none.
                    val collectedFileName = localDir.listFiles()?.map { it.name }
                    remoteFiles.forEach { file ->
                        if (collectedFileName?.contains(file.fileName) == true) {
                            file.isDownloaded = true
                        }
                    }
                    // An empty listing must report here, because the pending-list check below
                    // would never run without download statuses.
                    if (remoteFiles.isEmpty()) {
                        callback(arrayListOf())
                        return@startConnect
                    }
                    // Pending copy of the listing. A finished or failed download removes a file, and
                    // the local query runs once nothing is pending.
                    val tempRemoteFiles = remoteFiles.toMutableList()
                    ftpConfig.connector()?.downloadFiles(
                        mediaDir, remoteFiles
                    ) { downloadStatus ->
                        val message = "download $downloadStatus"
                        // Tag the log with the first caller frame outside the logger
                        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }
                        log(LogLevel.DEBUG, element?.simpleClassName ?: "", message, null)
                        when (downloadStatus) {
                            is FTPDownloadStatus.Downloading -> {}

                            is FTPDownloadStatus.Downloaded -> {
                                tempRemoteFiles.remove(downloadStatus.file)
                            }

                            is FTPDownloadStatus.DownloadFailed -> {
                                tempRemoteFiles.remove(downloadStatus.file)
                            }
                        }
                        // Checked after every status, Downloading included; it empties only after
                        // each file has a Downloaded or DownloadFailed status, and then local data
                        // is queried.
                        if (tempRemoteFiles.isEmpty()) {
                            queryLocalData(callback)
                        }
                    }
                }
            }
        }
    }

    /**
     * Paging is not supported; the callback is never called.
     */
    override fun queryDataByPage(
        callback: (List<MediaInfo>, code: Int, msg: String) -> Unit,
        page: Int,
        pageSize: Int
    ) {
    }

    /**
     * Keeps remote files whose names appear in data and removes every other remote file, e.g.
     * remote a, b, c with data naming a removes b and c; callback(true) follows the last removal
     * report whatever its success flag.
     */
    override fun refreshData(data: List<MediaInfo>, callback: (Boolean) -> Unit) {
        val collectedName = data.map { it.name }

        val fromRemote = remoteFiles.map { it.fileName }
        val diffFiles = collectedName.intersect(fromRemote.toSet())
        val removeDiff = remoteFiles.filter { diffFiles.contains(it.fileName).not() }

        val remoteRemovePresent = removeDiff.toMutableList()
        ModuleMedia.get.ftpConfig?.connector()?.rmFiles(remoteRemovePresent) { file, success ->
            remoteRemovePresent.remove(file)
            if (remoteRemovePresent.isEmpty()) {
                callback(true)
            }
        }
    }

    /**
     * Only the base name of each item is compared, so a path like x/a.jpg matches remote a.jpg;
     * matching remote files are removed and (true, 1) follows the last report, ignoring success.
     */
    override fun deleteData(data: List<MediaInfo>, callback: (Boolean, Int) -> Unit) {
        val collectedName = data.map { File(it.name).name }

        val fromRemote = remoteFiles.map { it.fileName }
        val diffFiles = collectedName.intersect(fromRemote.toSet())
        val addDiff = remoteFiles.filter { diffFiles.contains(it.fileName) }

        val remoteAddPresent = addDiff.toMutableList()
        ModuleMedia.get.ftpConfig?.connector()?.rmFiles(remoteAddPresent) { file, success ->
            remoteAddPresent.remove(file)
            if (remoteAddPresent.isEmpty()) {
                callback(true, 1)
            }
        }
        // Local deletion starts at once without waiting for the remote removals; types other than
        // VIDEO or PICTURE are left alone.
        data.forEach {
            if (mediaType == MediaType.VIDEO) {
                MediaHelper.deleteVideo(File(it.localPath))
            } else if (mediaType == MediaType.PICTURE) {
                MediaHelper.deleteImage(File(it.localPath))
            }
        }
    }

    /**
     * Downloads happen only inside queryData; this and cancelDownload do nothing.
     */
    override fun downloadData(
        data: List<MediaInfo>,
        callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit
    ) {

    }

    override fun cancelDownload() {
    }
}
