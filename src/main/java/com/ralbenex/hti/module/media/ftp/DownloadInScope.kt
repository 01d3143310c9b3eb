package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.RemoteFile

/**
 * 在协程上下文中下载文件。
 */
suspend fun FTPConnector.downloadInScope(localDir: String, remoteFiles: List<RemoteFile>, callback: (FTPDownloadStatus) -> Unit) =
    download(localDir, remoteFiles, callback)
