/*
 * Preview actions for media kept as local files, chosen by this preview's mediaType. Sharing,
 * deleting and showing details all work on localPath. Archiving goes through the same name-based
 * archive helpers. Downloads and the extra detail call do nothing here.
 */
package com.ralbenex.hti.module.media2.activity.extension

import android.content.Context
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.archiveInsert
import com.ralbenex.hti.module.media2.archiveQueryByName
import com.ralbenex.hti.module.media2.extensions.imageDetail
import com.ralbenex.hti.module.media2.extensions.videoDetail
import com.ralbenex.hti.module.media2.getVideoInfo
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.helper.ShareHelper
import java.io.File

class PreviewFtp(type: MediaType, mode: MediaMode) : AbsPreview(type, mode) {

    override fun shareFile(context: Context, info: MediaInfo) {
        // Unlike the archive preview, the choice follows mediaType rather than the entry's own
        // type string.
        if (mediaType == MediaType.VIDEO) {
            ShareHelper.shareVideoFile(context, File(info.localPath))
        } else {
            ShareHelper.shareImageFile(context, File(info.localPath))
        }
    }

    override fun deleteFile(info: MediaInfo, callback: (success: Boolean, code: Int) -> Unit) {
        // The delete result is returned straight away with code 0, and no archive record is
        // touched here.
        callback.invoke(
            if (mediaType == MediaType.VIDEO) MediaHelper.deleteVideo(File(info.localPath))
            else MediaHelper.deleteImage(File(info.localPath)), 0
        )
    }

    override fun fileDetail(context: Context, info: MediaInfo) {
        if (mediaType == MediaType.VIDEO) {
            getVideoInfo(info.localPath) { _, _, duration ->
                context.videoDetail(File(info.localPath), duration)
            }
        } else {
            context.imageDetail(File(info.localPath))
        }
    }

    override fun getVideoUrl(info: MediaInfo): String {
        return info.localPath
    }

    /**
     * Checks the archive by file name, the same key that archiveInsert is given the entry for.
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

    /**
     * Returns the entry unchanged, with no size or resolution filled in.
     */
    override fun fileDetail2(context: Context, info: MediaInfo): MediaInfo {
        return info
    }

    override fun cancleDownload() {

    }
}
