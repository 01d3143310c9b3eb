package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.RemoteFile
import java.io.File

/**
 * 在协程上下文中下载文件。
 */
suspend fun FTPConnector.downloadFilesOnScope(
    localFile: File,
    remoteFiles: List<RemoteFile>,
    callback: (FTPDownloadStatus) -> Unit
) {
    // downloadFiles is private to FTPConnector, so it is reached by name
    FTPConnector::class.java
        .getDeclaredMethod("downloadFiles", File::class.java, List::class.java, Function1::class.java)
        .apply { isAccessible = true }
        .invoke(this, localFile, remoteFiles, callback)
}
