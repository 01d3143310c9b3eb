/*
 * A single callback receives a flag telling whether the FTP device is connected.
 */
package com.ralbenex.hti.module.media2

/**
 * ftp设备不参与传输的状态下的事件回调
 */
interface IFTPDeviceStatus {
    fun changed(isConnected: Boolean)
}
