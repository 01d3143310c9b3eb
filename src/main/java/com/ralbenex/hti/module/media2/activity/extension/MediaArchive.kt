/*
 * Supplies archived media to AbsMedia by passing every constructor argument through unchanged.
 * Loading is delegated to archiveQueryAll and deletion to archivesDelete, with each caller's
 * callback forwarded as is.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.archiveQueryAll
import com.ralbenex.hti.module.media2.archivesDelete

class MediaArchive(
    type: String,
    mode: String,
    dir: String,
    pictureDir: String,
    videoDir: String
) : AbsMedia(type, mode, dir, pictureDir, videoDir) {
    override fun loadData(callback: (data: List<MediaInfo>) -> Unit) {
        // Passes the callback straight through, so the list archiveQueryAll delivers reaches the
        // caller without filtering or paging here.
        archiveQueryAll(callback)
    }

    override fun queryData(callback: (data: List<MediaInfo>) -> Unit) {
    }

    override fun queryDataByPage(callback: (data: List<MediaInfo>, code: Int, msg: String) -> Unit, page: Int, pageSize: Int) {
    }

    override fun deleteData(data: List<MediaInfo>, callback: (success: Boolean, code: Int) -> Unit) {
        // The success flag and code passed to the callback come from archivesDelete.
        archivesDelete(data, callback)
    }

    override fun downloadData(data: List<MediaInfo>, callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit) {
    }

    override fun refreshData(data: List<MediaInfo>, callback: (success: Boolean) -> Unit) {
    }

    override fun cancelDownload() {
    }

    /**
     * Returns a constant false, so this archive view reports no download icon whatever data it
     * holds.
     */
    override fun showDownloadIcon(): Boolean = false
}
