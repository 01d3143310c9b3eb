/*
 * Media source over files already on the device. Listing goes through queryLocalData, paging is
 * not supported, and deletion removes the files and then their archive records.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.archivesDelete
import com.ralbenex.hti.module.media2.helper.MediaHelper
import java.io.File

class MediaLocal(type: String, mode: String, dir: String, pictureDir: String, videoDir: String) :
    AbsMedia(type, mode, dir, pictureDir, videoDir) {
    override fun loadData(callback: (List<MediaInfo>) -> Unit) {
        queryLocalData(callback)
    }

    override fun queryData(callback: (List<MediaInfo>) -> Unit) {
        queryLocalData(callback)
    }

    /**
     * Left empty, so a caller that relies on this callback never hears back.
     */
    override fun queryDataByPage(
        callback: (List<MediaInfo>, code: Int, msg: String) -> Unit,
        page: Int,
        pageSize: Int
    ) {
    }

    override fun refreshData(data: List<MediaInfo>, callback: (Boolean) -> Unit) {}
    override fun deleteData(
        data: List<MediaInfo>,
        callback: (success: Boolean, code: Int) -> Unit
    ) {
        // all stops at the first file that fails to delete. For three entries where the second
        // fails, the third is not attempted and success is false.
        val success = data.all {
            MediaHelper.deleteFile(File(it.localPath))
        }

        if (success) {
            archivesDelete(data)
        }
        // Archive records are removed only when every file was deleted. The code passed back is
        // always 0, whatever the outcome.
        callback.invoke(success, 0)
    }

    override fun downloadData(
        data: List<MediaInfo>,
        callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit
    ) {
    }

    override fun showDownloadIcon(): Boolean = false
    override fun cancelDownload() {

    }
}
