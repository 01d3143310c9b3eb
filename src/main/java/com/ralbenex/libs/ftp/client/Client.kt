package com.ralbenex.libs.ftp.client

import org.apache.commons.net.ftp.FTP
import org.apache.commons.net.ftp.FTPFile
import org.apache.commons.net.ftp.FTPReply
import java.io.IOException
import java.io.OutputStream

/**
 * A connected FTP session; the work is handed on to commons-net. Passive mode and UTF-8 names
 * are on by default.
 */
class Client internal constructor() {

    private val ftp = org.apache.commons.net.ftp.FTPClient()

    val isConnected: Boolean get() = ftp.isConnected

    /** Takes effect on the next connect: the control channel's encoding is fixed when it opens. */
    var isUtf8: Boolean = true
        set(value) {
            field = value
            ftp.controlEncoding = if (value) "UTF-8" else "ISO-8859-1"
        }

    var isPassive: Boolean = true
        set(value) {
            field = value
            if (value) ftp.enterLocalPassiveMode() else ftp.enterLocalActiveMode()
        }

    internal fun connect(server: String, port: Int, username: String, password: String) {
        isUtf8 = isUtf8
        ftp.connect(server, port)
        if (!FTPReply.isPositiveCompletion(ftp.replyCode) || !ftp.login(username, password)) {
            val reply = ftp.replyString
            ftp.disconnect()
            throw IOException("FTP login refused: $reply")
        }
        isPassive = isPassive
        ftp.setFileType(FTP.BINARY_FILE_TYPE)
    }

    fun list(dir: String): List<FTPFile> = ftp.listFiles(dir).filterNotNull()

    fun rm(path: String): Boolean = ftp.deleteFile(path)

    fun download(remotePath: String, out: OutputStream) {
        if (!ftp.retrieveFile(remotePath, out)) throw IOException("FTP download failed: ${ftp.replyString}")
    }
}
