/*
 * Delivers a false result for one remote file to an optional callback, running it on the main
 * dispatcher.
 */
package com.ralbenex.hti.module.media.ftp

import com.ralbenex.hti.module.media.RemoteFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class FtpDeleteCallbackA(private val callback: ((RemoteFile, Boolean) -> Unit)?, private val file: RemoteFile) {
    suspend fun run() = withContext(Dispatchers.Main) {
        // With a null callback nothing is invoked.
        callback?.invoke(file, false)
    }
}
