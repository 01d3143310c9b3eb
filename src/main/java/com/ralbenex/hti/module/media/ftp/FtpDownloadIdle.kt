/*
 * Offers a suspend run that returns at once without switching dispatchers.
 */
package com.ralbenex.hti.module.media.ftp

internal class FtpDownloadIdle() {
    suspend fun run() {
    }
}
