/*
 * Adapts media2's FTP interfaces onto media's FTPConnector. Each call copies media2's config and
 * RemoteFile values into media's types and passes them on, and each reported status is turned back
 * into media2's types. For files, a map from each copy to the caller's object lets the callbacks
 * hand back the caller's own instance; a status whose file is not in that map is dropped. The
 * IFTPDeviceStatus given to setStatus is read at callback time, so it only hears connection
 * changes reported after it was set.
 */
package com.lorvono.zxx.a22x.ftp

import androidx.activity.ComponentActivity
import com.ralbenex.hti.module.media.ftp.FTPConnector
import com.ralbenex.hti.module.media2.FTPConfig
import com.ralbenex.hti.module.media2.FTPConnectStatus
import com.ralbenex.hti.module.media2.FTPDownloadStatus
import com.ralbenex.hti.module.media2.IFTPConfig
import com.ralbenex.hti.module.media2.IFTPConnector
import com.ralbenex.hti.module.media2.IFTPDeviceStatus
import com.ralbenex.hti.module.media2.RemoteFile
import com.ralbenex.hti.module.media.FTPConfig as FTPConfig1
import com.ralbenex.hti.module.media.FTPConnectStatus as FTPConnectStatus1
import com.ralbenex.hti.module.media.FTPDownloadStatus as FTPDownloadStatus1
import com.ralbenex.hti.module.media.RemoteFile as RemoteFile1

/**
 * The device's FTP settings for media2's FTP modes (ModuleMedia.get.setFTPConfig or
 * GalleryActivity.startByFTP). Its connector runs through media's FTPConnector and so through the
 * same FTP client.
 */
class DeviceFTPConfig(activity: ComponentActivity, private val config: FTPConfig) : IFTPConfig {

    private val connector = DeviceFTPConnector(activity)

    override fun config() = config

    override fun connector(): IFTPConnector = connector

    override fun setStatus(status: IFTPDeviceStatus) {
        // Stored on the connector rather than here, since the connector's connect callback is what
        // reports to it.
        connector.status = status
    }
}

/** media2's IFTPConnector on top of media's FTPConnector; each status names the caller's own file. */
class DeviceFTPConnector(activity: ComponentActivity) : IFTPConnector {

    private val ftp = FTPConnector(activity)
    /**
     * Null until setStatus is called. It is told changed(true) on Connected and changed(false) on
     * Unconnected, and is told nothing on Connecting or Disconnect.
     */
    var status: IFTPDeviceStatus? = null

    override fun startConnect(remoteDir: String, fileFilter: String, config: FTPConfig, callback: ((status: FTPConnectStatus) -> Unit)?) {
        // The arguments are positional, so their order must follow media's FTPConfig constructor.
        val config1 = FTPConfig1(config.ip, config.port, config.username, config.password, config.deviceSN, config.pictureTitle, config.videoTitle)
        ftp.startConnect(remoteDir, fileFilter, config1) { s ->
            if (s is FTPConnectStatus1.Connected || s == FTPConnectStatus1.Unconnected) status?.changed(s is FTPConnectStatus1.Connected)
            callback?.invoke(
                when (s) {
                    FTPConnectStatus1.Connecting -> FTPConnectStatus.Connecting
                    FTPConnectStatus1.Disconnect -> FTPConnectStatus.Disconnect
                    FTPConnectStatus1.Unconnected -> FTPConnectStatus.Unconnected
                    is FTPConnectStatus1.Connected -> FTPConnectStatus.Connected(s.file.map { RemoteFile(it.fileDir, it.fileName, it.fileSize) })
                }
            )
        }
    }

    override fun downloadFiles(localDir: String, remoteFiles: List<RemoteFile>, callback: ((status: FTPDownloadStatus) -> Unit)?) {
        // Each map key is the copy in media's type. If two caller files give equal keys,
        // associateBy keeps the last one, so that file is passed on only once.
        val files = remoteFiles.associateBy { RemoteFile1(it.fileDir, it.fileName, it.fileSize) }
        ftp.downloadFiles(localDir, files.keys.toList()) { s ->
            when (s) {
                is FTPDownloadStatus1.Downloading -> files[s.file]?.let { FTPDownloadStatus.Downloading(it) }
                is FTPDownloadStatus1.Downloaded -> files[s.file]?.let { FTPDownloadStatus.Downloaded(it) }
                is FTPDownloadStatus1.DownloadFailed -> files[s.file]?.let { FTPDownloadStatus.DownloadFailed(it) }
            }?.let { callback?.invoke(it) }
        }
    }

    override fun rmFiles(remoteFiles: List<RemoteFile>, callback: ((file: RemoteFile, result: Boolean) -> Unit)?) {
        val files = remoteFiles.associateBy { RemoteFile1(it.fileDir, it.fileName, it.fileSize) }
        // ok is handed on unchanged with the caller's own file; a file that is not found in the
        // map gets no callback.
        ftp.rmFiles(files.keys.toList()) { file, ok -> files[file]?.let { callback?.invoke(it, ok) } }
    }
}
