/*
 * Exposes an FTP configuration, its connector and a setter for a status listener.
 */
package com.ralbenex.hti.module.media2

interface IFTPConfig {

    fun config(): FTPConfig

    fun connector(): IFTPConnector

    fun setStatus(status: IFTPDeviceStatus)

}
