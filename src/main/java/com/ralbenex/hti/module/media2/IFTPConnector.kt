package com.ralbenex.hti.module.media2

/**
 * Callbacks default to null, so operations can start without a listener. rmFiles reports its
 * result once per file.
 */
interface IFTPConnector {

    /**
     * 连接
     * @param config 配置
     * @param callback 状态回调
     */
    fun startConnect(remoteDir: String, fileFilter: String, config: FTPConfig, callback: ((status: FTPConnectStatus) -> Unit)? = null)

    /**
     * 下载文件
     * @param remoteFiles 文件列表
     * @param callback 回调
     */
    fun downloadFiles(localDir: String, remoteFiles: List<RemoteFile>, callback: ((status: FTPDownloadStatus) -> Unit)? = null)


    /**
     * 删除文件
     * @param remoteFiles 文件列表
     * @param callback 回调
     */
    fun rmFiles(remoteFiles: List<RemoteFile>, callback: ((file: RemoteFile, result: Boolean) -> Unit)? = null)

}
