/*
 * Supplies FTP settings and a connector, and accepts device status updates.
 */
package com.ralbenex.hti.module.media

interface IFTPConfig {
    fun config(): FTPConfig
    fun connector(): IFTPConnector
    fun setStatus(status: IFTPDeviceStatus)
}
