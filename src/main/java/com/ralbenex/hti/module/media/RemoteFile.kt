/*
 * Describes one remote file; isDownloaded is mutable and counts in equality.
 */
package com.ralbenex.hti.module.media

data class RemoteFile(
    val fileDir: String,
    val fileName: String,
    val fileSize: Long,
    var isDownloaded: Boolean = false
)
