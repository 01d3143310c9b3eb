/*
 * Download progress for one remote file; each of the three states carries that file.
 */
package com.ralbenex.hti.module.media

sealed class FTPDownloadStatus {
    data class Downloading(val file: RemoteFile) : FTPDownloadStatus()
    data class Downloaded(val file: RemoteFile) : FTPDownloadStatus()
    data class DownloadFailed(val file: RemoteFile) : FTPDownloadStatus()
}
