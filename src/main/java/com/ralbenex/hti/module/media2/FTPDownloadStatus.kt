/*
 * Per-file FTP download states; each one carries the RemoteFile it refers to.
 */
package com.ralbenex.hti.module.media2

sealed class FTPDownloadStatus {
    data class Downloading(val file: RemoteFile) : FTPDownloadStatus()
    data class Downloaded(val file: RemoteFile) : FTPDownloadStatus()
    data class DownloadFailed(val file: RemoteFile) : FTPDownloadStatus()
}
