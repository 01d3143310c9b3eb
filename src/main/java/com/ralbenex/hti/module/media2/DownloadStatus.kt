/*
 * Download stages whose names match the DownloadListener callbacks.
 */
package com.ralbenex.hti.module.media2

enum class DownloadStatus {
    START,
    START_INDEX,
    PROGRESS,
    FINISH_INDEX,
    FINISH,
    FAILED
}
