/*
 * Connects to an FTP server, lists the regular files in one remote directory that end with a
 * chosen extension, then downloads them to a local directory or deletes them from the server. The
 * public methods each launch a coroutine on the activity's lifecycleScope and do the network work
 * on Dispatchers.IO. One client is shared by every instance and replaced on each connect, while
 * each instance keeps the arguments of its last startConnect so that delete can reconnect on its
 * own. downloadFiles fails every file unless a connection was made first.
 */
package com.ralbenex.hti.module.media.ftp

import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope

import com.ralbenex.hti.module.media.FTPConfig
import com.ralbenex.hti.module.media.FTPConnectStatus
import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.IFTPConnector
import com.ralbenex.hti.module.media.RemoteFile
import com.ralbenex.libs.ftp.client.Client
import com.ralbenex.libs.ftp.client.FTPClient
import com.ralbenex.libs.util.isExistOrCreateNewDir
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log

import java.io.File
import java.io.FileOutputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FTPConnector(private val activity: ComponentActivity) : IFTPConnector {

    /**
     * Set only by startConnect; while any of these is null, delete cannot reconnect and fails
     * every file.
     */
    private var remoteDir: String? = null
    private var fileFilter: String? = null
    private var config: FTPConfig? = null

    companion object {
        /**
         * Kept in the companion object, so a connect through any instance replaces the client used
         * by all of them.
         */
        private var client: Client? = null
    }

    override fun startConnect(remoteDir: String, fileFilter: String, config: FTPConfig, callback: ((FTPConnectStatus) -> Unit)?) {
        // Stored before the launch, so the values are there for delete even when the connection
        // attempt fails.
        this.remoteDir = remoteDir
        this.fileFilter = fileFilter
        this.config = config
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                connect(remoteDir, fileFilter, config, callback)
            }
        }
    }

    override fun downloadFiles(localDir: String, remoteFiles: List<RemoteFile>, callback: ((FTPDownloadStatus) -> Unit)?) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                download(localDir, remoteFiles, callback)
            }
        }
    }

    override fun rmFiles(remoteFiles: List<RemoteFile>, callback: ((RemoteFile, Boolean) -> Unit)?) {
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delete(remoteFiles, callback)
            }
        }
    }

    /**
     * An empty list returns without invoking the callback. Without a live client, delete
     * reconnects and calls itself again from the Connected branch, which runs on the IO thread
     * because connect invokes that status directly.
     */
    internal fun delete(remoteFiles: List<RemoteFile>, callback: ((RemoteFile, Boolean) -> Unit)?) {
        if (remoteFiles.isEmpty()) {
            "ftp remote files is empty".dLog()
            activity.lifecycleScope.launch { }
            return
        }
        if (client == null || client?.isConnected != true) {
            "ftp client is null or unconnected".dLog()
            val remoteDir = remoteDir
            val fileFilter = fileFilter
            val config = config
            if (remoteDir == null || fileFilter == null || config == null) {
                remoteFiles.forEach { remoteFile -> activity.lifecycleScope.launch { callback?.invoke(remoteFile, false) } }
                return
            }
            // Connecting is ignored because connect always reports it before the final status. Any
            // other status fails every file.
            startConnect(remoteDir, fileFilter, config) { status ->
                when (status) {
                    is FTPConnectStatus.Connected -> delete(remoteFiles, callback)
                    is FTPConnectStatus.Connecting -> Unit
                    else -> remoteFiles.forEach { remoteFile -> activity.lifecycleScope.launch { callback?.invoke(remoteFile, false) } }
                }
            }
            return
        }
        // Files are removed one after another. A null result (no client) or false counts as
        // failure. Each result is posted through lifecycleScope, which runs on the main thread.
        remoteFiles.forEach { remoteFile ->
            val filePath = "${remoteFile.fileDir}/${remoteFile.fileName}"
            val ret = client?.rm(filePath)
            "delete success => $ret | path => $filePath".dLog()
            activity.lifecycleScope.launch { callback?.invoke(remoteFile, ret == true) }
        }
    }

    /**
     * The client checks run before the empty-list check. An empty list therefore gets no callback
     * at all, while a missing connection fails every file.
     */
    internal fun download(localDir: String, remoteFiles: List<RemoteFile>, callback: ((FTPDownloadStatus) -> Unit)?) {
        // Without a connection every file is reported as failed, on the main thread.
        if (client == null) {
            "ftp client is null".dLog()
            activity.lifecycleScope.launch { remoteFiles.forEach { callback?.invoke(FTPDownloadStatus.DownloadFailed(it)) } }
            return
        }
        if (client?.isConnected != true) {
            "ftp unconnected".dLog()
            activity.lifecycleScope.launch { remoteFiles.forEach { callback?.invoke(FTPDownloadStatus.DownloadFailed(it)) } }
            return
        }
        if (remoteFiles.isEmpty()) {
            "ftp remote files is empty".dLog()
            activity.lifecycleScope.launch { }
            return
        }
        // The local directory is created here, before the transfer coroutine starts.
        val localDirFile = File(localDir)
        localDirFile.isExistOrCreateNewDir()
        // download task
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                downloadFiles(localDirFile, remoteFiles, callback)
            }
        }
    }

    /**
     * Runs on the IO thread and transfers one file at a time. Its callbacks are invoked directly
     * on that thread, not posted to the main thread.
     */
    private fun downloadFiles(localDir: File, remoteFiles: List<RemoteFile>, callback: ((FTPDownloadStatus) -> Unit)?) {
        if (client == null) return
        // UTF-8 and passive mode are set again before each batch of transfers.
        client?.isUtf8 = true
        client?.isPassive = true
        remoteFiles.forEachIndexed { index, remoteFile ->
            val localFile = File(localDir.absolutePath, remoteFile.fileName)
            val remoteFileAbsolutePath = "${remoteFile.fileDir}/${remoteFile.fileName}"
            var fos: FileOutputStream? = null
            try {
                // A remote name such as "../x" resolves outside localDir and is reported as a
                // failed download.
                if (!localFile.isInsideDir(localDir)) {
                    throw RuntimeException("Invalid file name! remoteFile:${remoteFile.fileName}")
                }
                // A local file whose length equals fileSize is treated as already downloaded. It
                // is reported as DownloadFailed and kept, because fos is still null at that point.
                if (localFile.exists() && localFile.length() == remoteFile.fileSize) {
                    throw RuntimeException("File already exists! localFile:${localFile.length()} remoteFile:${remoteFile.fileSize}")
                }
                "$index downloading file=$remoteFileAbsolutePath".dLog()
                callback?.invoke(FTPDownloadStatus.Downloading(remoteFile))
                // Opening the stream truncates any existing partial file of a different size.
                fos = FileOutputStream(localFile)
                client?.download(remoteFileAbsolutePath, fos)
                fos.flush()
                callback?.invoke(FTPDownloadStatus.Downloaded(remoteFile))
            } catch (e: Exception) {
                "$index download filed $remoteFileAbsolutePath!\n${e.message}".eLog()
                // A file opened for this transfer holds no whole copy: left, it would pass for one.
                if (fos != null) localFile.delete()
                callback?.invoke(FTPDownloadStatus.DownloadFailed(remoteFile))
                e.printStackTrace()
            } finally {
                "$index download finish $remoteFileAbsolutePath".dLog()
                fos?.close()
            }
        }
    }

    /**
     * The trailing separator keeps sibling directories out. For dir "/data/dl" the base is
     * "/data/dl/", so "/data/dl2/a" is rejected and "/data/dl/a" passes.
     */
    private fun File.isInsideDir(dir: File): Boolean {
        val basePath = dir.canonicalPath.trimEnd(File.separatorChar) + File.separator
        return canonicalPath.startsWith(basePath)
    }

    /**
     * Runs on the caller's thread. Only Connecting is posted to the UI thread, while the final
     * status is invoked directly.
     */
    internal fun connect(dir: String, filter: String, config: FTPConfig, callback: ((FTPConnectStatus) -> Unit)?) {
        var exception = false
        try {
            "=== FTP开始连接 ===\n".dLog()
            activity.runOnUiThread { callback?.invoke(FTPConnectStatus.Connecting) }
            // If build throws, client keeps its previous value, so the exception flag is what
            // forces Unconnected below.
            client = FTPClient.Builder(activity)
                .setFTP()
                .setServer(config.ip)
                .setUsername(config.username)
                .setPassword(config.password)
                .setPort(config.port)
                .build()
            "=== FTP连接结束 ===\n".dLog()
        } catch (e: Exception) {
            "=== FTP连接异常 ===\n${e.message}".eLog()
            e.printStackTrace()
            exception = true
        }
        if (client != null && !exception) {
            "=== FTP连接状态 ===\nFTP isConnected:${client?.isConnected == true}".dLog()
            val files = try {
                // Keeps regular files whose name ends with "." plus the filter, ignoring case.
                // With filter "mp4", "A.MP4" is kept but "a.mp4.tmp" is not.
                client?.list(dir)
                    ?.filter { it.isFile && it.name.endsWith(".$filter", true) }
            } catch (e: Exception) {
                e.printStackTrace()
                // A failed listing yields an empty list, and the status still depends only on
                // whether the client is connected.
                emptyList()
            }
            val remoteFiles = mutableListOf<RemoteFile>()
            files?.forEach {
                remoteFiles.add(RemoteFile(dir, it.name, it.size))
            }
            // The status is read after listing, so a connection dropped during the list reports
            // Unconnected.
            callback?.invoke(
                if (client?.isConnected == true) FTPConnectStatus.Connected(remoteFiles)
                else FTPConnectStatus.Unconnected
            )
            "=== FTP文件列表 ===\n$dir\n${files?.map { it.name }}".dLog()
        } else {
            callback?.invoke(FTPConnectStatus.Unconnected)
        }
    }

}

// Tags the message with the class of the first stack frame the logger does not ignore
@Suppress("NOTHING_TO_INLINE")
private inline fun printLog(level: LogLevel, message: String) {
    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
    // If every frame is ignorable, the tag is an empty string.
    log(level, element?.getSimpleClassName() ?: "", message, null)
}

/**
 * Inlining adds no frame of its own, so the stack walk in printLog starts from the method that
 * logs.
 */
@Suppress("NOTHING_TO_INLINE")
private inline fun String.dLog() = printLog(LogLevel.DEBUG, this)

@Suppress("NOTHING_TO_INLINE")
private inline fun String.eLog() = printLog(LogLevel.ERROR, this)
