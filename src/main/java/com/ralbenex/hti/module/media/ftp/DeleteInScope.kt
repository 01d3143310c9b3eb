package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.RemoteFile

/**
 * 在协程上下文中删除文件。
 */
suspend fun FTPConnector.deleteInScope(remoteFiles: List<RemoteFile>, callback: (RemoteFile, Boolean) -> Unit) = delete(remoteFiles, callback)
