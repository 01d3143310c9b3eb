/*
 * Serves media from an FTP server. queryData connects through the configured connector, asking for
 * mp4 videos or jpg photos, and deletes local files in mediaDir that the remote listing lacks. It
 * then flags remote files already on disk and passes the whole listing to downloadFiles. Once
 * every file has downloaded or failed, it reloads from local data. The listing saved on connect is
 * the shared state that refreshData and deleteData use to choose server files to remove.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.basic2.util.deleteChild
import com.ralbenex.hti.module.media2.FTPConnectStatus
import com.ralbenex.hti.module.media2.FTPDownloadStatus
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.RemoteFile
import com.ralbenex.hti.module.media2.archivesDelete
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName
import java.io.File

class MediaFTPDialog(
    type: String,
    mode: String,
    dir: String,
    pictureDir: String,
    videoDir: String,
) :
    AbsMedia(type, mode, dir, pictureDir, videoDir) {

    /**
     * Replaced on each Connected status. Until then it is empty, so refreshData and deleteData
     * match no remote files.
     */
    private var remoteFiles: List<RemoteFile> = emptyList()
    override fun downloadData(
        data: List<MediaInfo>,
        callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit
    ) {
    }


    /**
     * Reads only what is already stored locally and opens no connection.
     */
    override fun loadData(callback: (List<MediaInfo>) -> Unit) {
        queryLocalData(callback)
    }

    override fun cancelDownload() {
    }

    override fun queryData(callback: (List<MediaInfo>) -> Unit) {

        val ftpConfig = ModuleMedia.get.ftpConfig
        // Any type other than VIDEO, PICTURE included, is fetched as jpg photos.
        val fileType = if (this.mediaType === MediaType.VIDEO) "video" else "photo"
        val fileFormat = if (this.mediaType === MediaType.VIDEO) "mp4" else "jpg"

        // With no FTP config or no connector, nothing runs and callback is not called.
        ftpConfig?.connector()?.startConnect(
            fileType,
            fileFormat,
            ftpConfig.config(),
            {
                // Connecting is an interim status and is ignored. Unconnected and Disconnect both
                // report an empty list.
                if (it is FTPConnectStatus.Connecting) return@startConnect
                if (it is FTPConnectStatus.Unconnected) callback(arrayListOf())
                else if (it is FTPConnectStatus.Disconnect) callback(arrayListOf())
                else if (it is FTPConnectStatus.Connected) {
                    val file = File(mediaDir)
                    remoteFiles = it.file
                    //删除不需要的沙盒文件
                    file.listFiles()?.let { mediaFile ->
                        val filterFile = mediaFile
                            .map { it.name }
                            .subtract(remoteFiles.map { it.fileName }.toSet())
                        // Local names minus remote names: with local a.jpg and b.jpg and remote
                        // b.jpg and c.jpg, only a.jpg is deleted.
                        if (filterFile.isNotEmpty()) {
                            filterFile.forEach { file.deleteChild(it) }
                        }
                    }
                    //比对需要下载的文件
                    val files = file.listFiles()?.map {
                        it.name
                    }
                    // The directory was listed again after the deletion, so in the example only
                    // b.jpg gets isDownloaded and c.jpg stays false. A null listing leaves every
                    // flag unchanged.
                    remoteFiles.forEach {
                        if (files?.contains(it.fileName) == true) {
                            it.isDownloaded = true
                        }
                    }
                    // An empty listing reports an empty result and skips the download step.
                    if (remoteFiles.isEmpty()) {
                        callback(arrayListOf())
                        return@startConnect
                    }
                    // Pending files are tracked in this copy, so remoteFiles keeps the full
                    // listing for later refresh and delete calls.
                    val tempRemoteFiles = remoteFiles.toMutableList()
                    //下载文件
                    ftpConfig.connector()?.downloadFiles(mediaDir, remoteFiles, {
                        // tag is the simple class name of the first non-logger stack frame
                        val tag = Thread.currentThread().stackTrace
                            .firstOrNull { element -> !element.isIgnorable }
                            ?.simpleClassName
                        log(LogLevel.DEBUG, tag ?: "", "download $it", null)
                        if (it is FTPDownloadStatus.Downloaded) {
                            tempRemoteFiles.remove(it.file)
                        }
                        if (it is FTPDownloadStatus.DownloadFailed) {
                            tempRemoteFiles.remove(it.file)
                        }
                        // Each file leaves the pending list when it is downloaded or has failed, so
                        // the local reload runs once, after the last file has finished.
                        if (tempRemoteFiles.isEmpty()) {
                            queryLocalData(callback)
                        }
                    })
                }
            })
    }


    override fun queryDataByPage(
        callback: (List<MediaInfo>, code: Int, msg: String) -> Unit,
        page: Int,
        pageSize: Int
    ) {

    }


    /**
     * Keeps server files whose names appear in data and removes the rest. With data b.jpg and
     * remote b.jpg and c.jpg, only c.jpg goes. callback(true) fires once rmFiles has reported
     * every selected file.
     */
    override fun refreshData(data: List<MediaInfo>, callback: (Boolean) -> Unit) {
        //以媒体为准
        val files = data.map { it.name }
        val intersect = files.intersect(remoteFiles.map { it.fileName }.toSet())
        val filterFiles = remoteFiles.filterNot { intersect.contains(it.fileName) }.toMutableList()
        ModuleMedia.get.ftpConfig?.connector()?.rmFiles(
            filterFiles,
        ) { it, _ ->
            filterFiles.remove(it)
            if (filterFiles.isEmpty()) callback(true)
        }
    }


    override fun deleteData(data: List<MediaInfo>, callback: (Boolean, Int) -> Unit) {
        // Paths are cut to their base name first, so "/x/a.jpg" matches the remote "a.jpg".
        // refreshData compares names as given.
        val files = data.map { File(it.name).name }
        val intersect = files.intersect(remoteFiles.map { it.fileName }.toSet())
        val filterFiles = remoteFiles.filter { intersect.contains(it.fileName) }.toMutableList()
        ModuleMedia.get.ftpConfig?.connector()?.rmFiles(
            filterFiles,
        ) { it, _ ->
            filterFiles.remove(it)
            if (filterFiles.isEmpty()) {
                callback(
                    true,
                    1
                )
            }
        }
        //删除本地媒体
        data.forEach {
            // Local files and archive entries are removed right away, without waiting for the
            // server removals above. Types other than VIDEO and PICTURE delete no local file but
            // still leave the archive.
            if (this.mediaType === MediaType.VIDEO) {
                MediaHelper.deleteVideo(File(it.localPath))
            } else if (this.mediaType === MediaType.PICTURE) {
                MediaHelper.deleteImage(File(it.localPath))
            }
        }
        //删除媒体信息
        archivesDelete(data)

    }

    /**
     * FTP media always shows the download icon.
     */
    override fun showDownloadIcon(): Boolean = true
}
