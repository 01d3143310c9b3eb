/*
 * Five media modes: local, two FTP variants, HTTP and archive.
 */
package com.ralbenex.hti.module.media2

enum class MediaMode {
    LOCAL,
    FTP_DIALOG,
    FTP_DOWNLOAD,
    HTTP,
    ARCHIVE,
}
