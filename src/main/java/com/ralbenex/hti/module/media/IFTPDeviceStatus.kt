/*
 * Callback that receives a device's connection state as a boolean.
 */
package com.ralbenex.hti.module.media

interface IFTPDeviceStatus {
    fun changed(isConnected: Boolean)
}
