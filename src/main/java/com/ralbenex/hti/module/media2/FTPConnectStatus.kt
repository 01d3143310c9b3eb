/*
 * States of an FTP connection, where only Connected carries a list of remote files.
 */
package com.ralbenex.hti.module.media2

sealed class FTPConnectStatus {
    data object Unconnected : FTPConnectStatus()
    data object Disconnect : FTPConnectStatus()
    data object Connecting : FTPConnectStatus()
    data class Connected(val file: List<RemoteFile>) : FTPConnectStatus()
}
