/*
 * Provides preview actions for remote media by resolving each item's name inside the local image
 * or video folder from MediaHelper. Items whose type is "VIDEO" map to the video folder and all
 * other types map to the image folder, so sharing and archiving act only on a file that already
 * exists there. Deleting, downloading, archive lookup and cancelling are handed to package-level
 * functions along with the caller's info or callback. The two detail methods add nothing.
 */
package com.ralbenex.hti.module.media2.activity.extension

import android.content.Context
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.archiveInsert
import com.ralbenex.hti.module.media2.archiveQueryByName
import com.ralbenex.hti.module.media2.deleteHttpFiles
import com.ralbenex.hti.module.media2.downloadFiles
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.hti.module.media2.helper.ShareHelper
import com.ralbenex.hti.module.media2.stopDownload
import java.io.File

class PreviewHttp(type: MediaType, mode: MediaMode) : AbsPreview(type, mode) {

    override fun fileDetail(context: Context, info: MediaInfo) {

    }

    /**
     * Returns the same object unchanged, so no size or resolution is filled in for remote items.
     */
    override fun fileDetail2(context: Context, info: MediaInfo): MediaInfo {
        return info
    }

    /**
     * If the file is absent, nothing happens, so sharing an item that has no local copy has no
     * effect.
     */
    override fun shareFile(context: Context, info: MediaInfo) {
        if (info.type == "VIDEO") {
            val file = File(MediaHelper.videoFolderAbsolutePath, info.name)
            if (file.exists()) {
                ShareHelper.shareVideoFile(context, file)
            }
        } else {
            val file = File(MediaHelper.imageFolderAbsolutePath, info.name)
            if (file.exists()) {
                ShareHelper.shareImageFile(context, file)
            }
        }
    }

    override fun deleteFile(info: MediaInfo, callback: (Boolean, Int) -> Unit) {
        // Wraps the single item in a list to reuse the batch delete, passing the callback through
        // unchanged.
        deleteHttpFiles(arrayListOf(info), callback)
    }

    override fun getVideoUrl(info: MediaInfo): String {
        // Builds the path without checking that the file exists, e.g. name clip.mp4 gives
        // videoFolder/clip.mp4.
        return MediaHelper.videoFolderAbsolutePath + File.separator + info.name
    }

    override fun downloadData(data: List<MediaInfo>, callback: (String, Int, Int, String, String) -> Unit) {
        // The image folder is passed before the video folder, and swapping them would change which
        // destination downloadFiles gets for each role.
        downloadFiles(
            data,
            MediaHelper.imageFolderAbsolutePath,
            MediaHelper.videoFolderAbsolutePath,
            callback
        )
    }

    override fun isArchived(info: MediaInfo, callback: (Boolean) -> Unit) {
        archiveQueryByName(info.name, callback)
    }

    override fun doArchive(info: MediaInfo, callback: (Boolean, Int) -> Unit) {
        if (info.type == "VIDEO") {
            val file = File(MediaHelper.videoFolderAbsolutePath, info.name)
            if (file.exists()) {
                // Archives a new record that points at the local copy with islocal set, not the
                // remote info. A missing file reports false with code -1.
                val archiveInfo = MediaInfo(localPath = file.path, name = file.name, type = "VIDEO", islocal = true)
                archiveInsert(archiveInfo, callback)
            } else callback.invoke(false, -1)
        } else {
            val file = File(MediaHelper.imageFolderAbsolutePath, info.name)
            if (file.exists()) {
                // Every non-video item is recorded with type PICTURE, whatever its original type
                // was.
                val archiveInfo = MediaInfo(localPath = file.path, name = file.name, type = "PICTURE", islocal = true)
                archiveInsert(archiveInfo, callback)
            } else callback.invoke(false, -1)
        }
    }

    override fun cancleDownload() {
        stopDownload()
    }

}
