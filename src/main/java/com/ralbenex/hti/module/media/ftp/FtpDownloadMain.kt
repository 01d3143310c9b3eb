package com.ralbenex.hti.module.media.ftp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Holds no state; run can only be called from a coroutine and returns Unit.
 */
internal class FtpDownloadMain() {
    // Switches to the main dispatcher without doing any work there.
    suspend fun run() = withContext(Dispatchers.Main) {

    }
}
