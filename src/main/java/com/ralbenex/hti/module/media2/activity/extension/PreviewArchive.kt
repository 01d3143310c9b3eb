/*
 * Preview actions for archived media, where every entry is read through its localPath. Deleting
 * and archiving go to the archive helpers, which report through callbacks. Details come from the
 * file on disk, or from getVideoInfo for videos. Downloading is left empty here.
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
import com.ralbenex.hti.module.media2.helper.ShareHelper
import java.io.File

class PreviewArchive(type: MediaType, mode: MediaMode) : AbsPreview(type, mode) {
    override fun shareFile(context: Context, info: MediaInfo) {
        // The branch follows the entry's own type string, while fileDetail below follows this
        // preview's mediaType.
        if (info.type == "VIDEO") {
            ShareHelper.shareVideoFile(context, File(info.localPath))
        } else {
            ShareHelper.shareImageFile(context, File(info.localPath))
        }
    }
    /**
     * Passes the entry to archivesDelete in a one-item list and forwards that helper's callback
     * unchanged.
     */
    override fun deleteFile(info: MediaInfo, callback: (success: Boolean, code: Int) -> Unit) {
        archivesDelete(arrayListOf(info), callback)
    }

    override fun fileDetail(context: Context, info: MediaInfo) {
        // Video details need the duration, which arrives through getVideoInfo's callback. Images
        // are described from the file alone.
        if (mediaType == MediaType.VIDEO) {
            // Only the duration from the video info is shown; width and height are not used here.
            getVideoInfo(info.localPath) { _, _, duration ->
                context.videoDetail(File(info.localPath), duration)
            }
        } else {
            context.imageDetail(File(info.localPath))
        }
    }

    override fun fileDetail2(context: Context, info: MediaInfo): MediaInfo {
        val file = File(info.localPath)
        if (info.type == "VIDEO") {
            // For videos, size and resolution are written inside getVideoInfo's callback. The
            // float width and height are cut to whole numbers, so 1920.0 and 1080.0 become "1920 x
            // 1080".
            getVideoInfo(info.localPath) { width, height, _ ->
                info.size_str = FileHelper.getFileSize(file)
                info.resolution = "${width.toInt()} x ${height.toInt()}"
            }
            // The same object is returned, so callers holding info see whatever fields the
            // callback has set by then.
            return info
        } else {
            info.size_str = FileHelper.getFileSize(file)
            info.resolution = FileHelper.getPictureResolution(file)
            return info
        }
    }

    /**
     * Playback uses the local file path directly.
     */
    override fun getVideoUrl(info: MediaInfo): String {
        return info.localPath
    }

    /**
     * The archive is looked up by file name only, so two entries sharing a name both count as
     * archived.
     */
    override fun isArchived(info: MediaInfo, callback: (exist: Boolean) -> Unit) {
        archiveQueryByName(info.name, callback)
    }

    override fun doArchive(info: MediaInfo, callback: (success: Boolean, errCode: Int) -> Unit) {
        archiveInsert(info, callback)
    }

    override fun downloadData(
        data: List<MediaInfo>,
        callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit
    ) {
    }

    override fun cancleDownload() {
    }
}
