/*
 * Six named gallery modes over local, FTP and HTTP sources.
 */
package com.ralbenex.hti.module.media2

enum class GalleryType {
    LocalFTPDownload, LocalFTPDialog, LocalHttp, OnlyFTP, OnlyHttp, OnlyLocal
}
