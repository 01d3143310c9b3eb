/*
 * Connection states for an FTP session; only Connected carries data, the remote file list.
 */
package com.ralbenex.hti.module.media

sealed class FTPConnectStatus {
    data object Unconnected : FTPConnectStatus()
    data object Connecting : FTPConnectStatus()
    data class Connected(val file: List<RemoteFile>) : FTPConnectStatus()
    data object Disconnect : FTPConnectStatus()

}
