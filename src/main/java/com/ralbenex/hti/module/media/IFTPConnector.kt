/*
 * Declares FTP operations: connect to a remote directory with a file filter and config, download
 * files to a local directory, and remove remote files, each with an optional callback.
 */
package com.ralbenex.hti.module.media

interface IFTPConnector {
    fun downloadFiles(localDir: String, remoteFiles: List<RemoteFile>, callback:((FTPDownloadStatus) -> Unit)? = null)
    fun rmFiles(remoteFiles: List<RemoteFile>, callback: ((RemoteFile, result: Boolean) -> Unit)? = null)
    fun startConnect(remoteDir: String, fileFilter: String, config: FTPConfig, callback: ((FTPConnectStatus) -> Unit)? = null)
}
