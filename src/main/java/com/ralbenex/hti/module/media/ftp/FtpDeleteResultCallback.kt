/*
 * Passes a remote file and its delete result to an optional callback on the main dispatcher.
 */
package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.RemoteFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FtpDeleteResultCallback(
    private val callback: ((RemoteFile, Boolean) -> Unit)?,
    private val file: RemoteFile,
    private val result: Boolean?,
) {
    suspend fun run() = withContext(Dispatchers.Main) {
        // A null result is reported as false, so the callback always gets a non-null flag.
        callback?.invoke(file, result ?: false)
    }
}
