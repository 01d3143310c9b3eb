/*
 * Runs preview actions directly on each item's localPath, branching on whether info.type is
 * "VIDEO" to share, delete and fill details. Details come from getVideoInfo for videos and from
 * FileHelper for images. They are either passed to the context's detail extensions or written back
 * onto the MediaInfo. Deleting removes the file and then its archive record, while archiving
 * stores the incoming info as given.
 */
package com.ralbenex.hti.module.media2.activity.extension

import android.content.Context
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.archiveInsert
import com.ralbenex.hti.module.media2.archiveQueryByName
import com.ralbenex.hti.module.media2.archivesDelete
import com.ralbenex.hti.module.media2.extensions.imageDetail
import com.ralbenex.hti.module.media2.extensions.videoDetail
import com.ralbenex.hti.module.media2.getVideoInfo
import com.ralbenex.hti.module.media2.helper.FileHelper
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.helper.ShareHelper
import java.io.File

/**
 * Preview for files already on the device. Every action works on info.localPath.
 */
class PreviewLocal(type: MediaType, mode: MediaMode) : AbsPreview(type, mode) {

    override fun fileDetail(context: Context, info: MediaInfo) {
        // Branches on the preview's mediaType rather than on info.type as the other methods do,
        // and uses only the duration from getVideoInfo.
        if (mediaType == MediaType.VIDEO) {
            getVideoInfo(info.localPath) { _, _, duration ->
                context.videoDetail(File(info.localPath), duration)
            }
        } else {
            context.imageDetail(File(info.localPath))
        }
    }

    /**
     * Mutates and returns the same info. For videos, size and resolution are written inside the
     * getVideoInfo callback, so the returned object has them only if that callback has run before
     * the return.
     */
    override fun fileDetail2(context: Context, info: MediaInfo): MediaInfo {
        val file = File(info.localPath)
        if (info.type == "VIDEO") {
            getVideoInfo(info.localPath) { width, height, _ ->
                info.size_str = FileHelper.getFileSize(file)
                // toInt truncates the dimensions, e.g. width 1920.0 and height 1080.0 give "1920 x
                // 1080".
                info.resolution = "${width.toInt()} x ${height.toInt()}"
            }
            return info
        } else {
            info.size_str = FileHelper.getFileSize(file)
            info.resolution = FileHelper.getPictureResolution(file)
            return info
        }
    }

    override fun shareFile(context: Context, info: MediaInfo) {
        if (info.type == "VIDEO") {
            ShareHelper.shareVideoFile(context, File(info.localPath))
        } else {
            ShareHelper.shareImageFile(context, File(info.localPath))
        }
    }

    override fun deleteFile(info: MediaInfo, callback: (Boolean, Int) -> Unit) {
        // deleteResult reflects only the file deletion, not the archive cleanup.
        val deleteResult = if (info.type == "VIDEO") {
            MediaHelper.deleteVideo(File(info.localPath))
        } else {
            MediaHelper.deleteImage(File(info.localPath))
        }
        // The archive entry is removed even when the file deletion fails, and the callback always
        // reports code 0.
        archivesDelete(arrayListOf(info))
        callback.invoke(deleteResult, 0)
    }

    override fun getVideoUrl(info: MediaInfo): String {
        // Plays straight from the stored path, unlike the remote preview, which builds the path
        // from the name.
        return info.localPath
    }

    override fun downloadData(data: List<MediaInfo>, callback: (String, Int, Int, String, String) -> Unit) {
    }

    override fun isArchived(info: MediaInfo, callback: (Boolean) -> Unit) {
        // The lookup passes only the name, so files that share a name in different folders get the
        // same archived answer.
        archiveQueryByName(info.name, callback)
    }

    override fun doArchive(info: MediaInfo, callback: (Boolean, Int) -> Unit) {
        // Inserts the given info unchanged, since it already carries its localPath.
        archiveInsert(info, callback)
    }

    override fun cancleDownload() {
    }

}
