package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.FTPConfig
import com.ralbenex.hti.module.media.FTPConnectStatus

/**
 * 在协程上下文中连接远程服务器。
 */
suspend fun FTPConnector.connectInScope(
    remoteDir: String,
    fileFilter: String,
    config: FTPConfig,
    callback: (FTPConnectStatus) -> Unit
) = connect(remoteDir, fileFilter, config, callback)
