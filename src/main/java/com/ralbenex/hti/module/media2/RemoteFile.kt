/*
 * Holds one remote file's directory, name, size and a mutable downloaded flag.
 */
package com.ralbenex.hti.module.media2

data class RemoteFile(
    val fileDir: String,
    val fileName: String,
    val fileSize: Long,
    var isDownloaded: Boolean = false
)
