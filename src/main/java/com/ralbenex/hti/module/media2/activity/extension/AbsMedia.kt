/*
 * Turns a media type and source mode given as strings into enum values, works out which local
 * folders hold pictures and videos for that mode, and lists local files from those folders as
 * MediaInfo entries. Subclasses supply loading, querying, paging, refresh, delete and download for
 * a concrete source. queryLocalData is the shared path: it dispatches on mediaType and returns
 * results through a callback. The directory properties are recomputed on every read, so a folder
 * passed to the constructor wins, and otherwise mediaMode decides.
 */
package com.ralbenex.hti.module.media2.activity.extension

import androidx.annotation.WorkerThread
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log

/**
 * 媒体数据
 */
abstract class AbsMedia(
    private val type: String,
    private val mode: String,
    private val dir: String,
    private val pictureDir: String,
    private val videoDir: String,
) {
    /**
     * The setter is public, so callers can switch the type after construction. mediaDir follows
     * the change because the directory getters recompute on every read.
     */
    var mediaType = MediaType.ALL
    /**
     * Only the init block assigns it; it stays LOCAL when the mode name matches no entry.
     */
    var mediaMode = MediaMode.LOCAL
        private set

    /**
     * Folder for the current mode and type. With mediaType ALL, every mode yields an empty string
     * unless dir was given. Example: dir empty, mode HTTP, type VIDEO gives ModuleMedia's HTTP
     * video folder.
     */
    val mediaDir: String
        get() {
            if (dir.isNotEmpty()) return dir
            return when (mediaMode) {
                MediaMode.LOCAL,
                MediaMode.ARCHIVE,
                    -> when (mediaType) {
                    MediaType.PICTURE -> MediaHelper.getImageFolderAbsolutePath()
                    MediaType.VIDEO -> MediaHelper.getVideoFolderAbsolutePath()
                    else -> ""
                }

                MediaMode.FTP_DOWNLOAD,
                MediaMode.FTP_DIALOG,
                    -> when (mediaType) {
                    MediaType.PICTURE -> ModuleMedia.get.ftpPhotoLocalDir
                    MediaType.VIDEO -> ModuleMedia.get.ftpVideoLocalDir
                    else -> ""
                }

                MediaMode.HTTP -> when (mediaType) {
                    MediaType.PICTURE -> ModuleMedia.get.httpPhotoLocalDir
                    MediaType.VIDEO -> ModuleMedia.get.httpVideoLocalDir
                    else -> ""
                }
            }
        }

    /**
     * Ignores mediaType. LOCAL and ARCHIVE share the device image folder, and both FTP modes share
     * the FTP photo folder.
     */
    val picDir: String
        get() {
            if (pictureDir.isNotEmpty()) return pictureDir
            return when (mediaMode) {
                MediaMode.LOCAL,
                MediaMode.ARCHIVE,
                    -> MediaHelper.getImageFolderAbsolutePath()

                MediaMode.FTP_DOWNLOAD,
                MediaMode.FTP_DIALOG,
                    -> ModuleMedia.get.ftpPhotoLocalDir

                MediaMode.HTTP -> ModuleMedia.get.httpPhotoLocalDir
            }
        }

    val vDir: String
        get() {
            if (videoDir.isNotEmpty()) return videoDir
            return when (mediaMode) {
                MediaMode.LOCAL,
                MediaMode.ARCHIVE,
                    -> MediaHelper.getVideoFolderAbsolutePath()

                MediaMode.FTP_DOWNLOAD,
                MediaMode.FTP_DIALOG,
                    -> ModuleMedia.get.ftpVideoLocalDir

                MediaMode.HTTP -> ModuleMedia.get.httpVideoLocalDir
            }
        }

    /**
     * Must stay below the mediaType and mediaMode initializers. Kotlin runs initializers in source
     * order, so if this block ran earlier, the defaults would overwrite the parsed values.
     */
    init {
        // Names are compared case-sensitively with the enum constant names, so an unknown or
        // differently cased string keeps the default ALL.
        MediaType.entries.forEach {
            if (it.name == type) {
                mediaType = it
            }
        }
        MediaMode.entries.forEach {
            if (it.name == mode) {
                mediaMode = it
            }
        }
        // When dir is empty, reading mediaDir here already depends on MediaHelper or ModuleMedia.
        val message = "mediaType:$mediaType\nmediaMode:$mediaMode\nmediaDir:$mediaDir"
        // 以第一个非日志框架内部的调用栈作为 tag
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", message, null)
    }

    /**
     * 加载数据
     */
    @WorkerThread
    abstract fun loadData(callback: (medias: List<MediaInfo>) -> Unit)

    /**
     * 查询数据
     */
    @WorkerThread
    abstract fun queryData(callback: (medias: List<MediaInfo>) -> Unit)

    /**
     * 分页查询数据
     */
    @WorkerThread
    abstract fun queryDataByPage(callback: (medias: List<MediaInfo>, code: Int, msg: String) -> Unit, page: Int, pageSize: Int)

    /**
     * 刷新数据
     */
    @WorkerThread
    abstract fun refreshData(data: List<MediaInfo> = listOf(), callback: (success: Boolean) -> Unit)

    /**
     * 删除数据
     */
    @WorkerThread
    abstract fun deleteData(data: List<MediaInfo> = listOf(), callback: (success: Boolean, code: Int) -> Unit)

    /**
     * 下载数据
     */
    abstract fun downloadData(data: List<MediaInfo> = listOf(), callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit)

    abstract fun cancelDownload()

    abstract fun showDownloadIcon(): Boolean

    /**
     * 查询本地数据
     */
    @WorkerThread
    fun queryLocalData(callback: (medias: List<MediaInfo>) -> Unit) {
        // The callback runs on the calling thread before this method returns, since each branch
        // calls it directly after scanning.
        when (mediaType) {
            MediaType.ALL -> queryAll(callback)
            MediaType.PICTURE -> queryPicture(callback)
            MediaType.VIDEO -> queryVideo(callback)
        }
    }

    private fun queryPicture(callback: (medias: List<MediaInfo>) -> Unit) {
        val list = MediaHelper.queryImages(picDir)
        // An empty scan sends a fresh empty list instead of mapping.
        if (list.isEmpty()) {
            return callback(listOf())
        }
        // Each file becomes a local entry tagged with the literal "PICTURE", in the order
        // MediaHelper returns them.
        val output = list.map {
            MediaInfo(
                localPath = it.path,
                name = it.name,
                type = "PICTURE",
                islocal = true
            )
        }
        callback(output)
    }

    private fun queryVideo(callback: (medias: List<MediaInfo>) -> Unit) {
        val list = MediaHelper.queryVideos(vDir)
        if (list.isEmpty()) {
            return callback(listOf())
        }
        val output = list.map {
            MediaInfo(
                localPath = it.path,
                name = it.name,
                type = "VIDEO",
                islocal = true
            )
        }
        callback(output)
    }

    private fun queryAll(callback: (medias: List<MediaInfo>) -> Unit) {
        // An empty pictureDir or videoDir falls back to the mode's folder, as in picDir/vDir.
        val picList = MediaHelper.queryImages(picDir)
        val videoList = MediaHelper.queryVideos(vDir)
        // The empty list is sent only when both folders are empty; if one side is empty, it simply
        // adds nothing.
        if (picList.isEmpty() && videoList.isEmpty()) {
            return callback(listOf())
        }
        // Pictures are appended before videos, with no sorting, so a consumer that needs another
        // order must sort the list itself.
        val output = mutableListOf<MediaInfo>()
        picList.map {
            output.add(
                MediaInfo(
                    localPath = it.path,
                    name = it.name,
                    type = "PICTURE",
                    islocal = true
                )
            )
        }
        videoList.map {
            output.add(
                MediaInfo(
                    localPath = it.path,
                    name = it.name,
                    type = "VIDEO",
                    islocal = true
                )
            )
        }

        callback(output)
    }

}
