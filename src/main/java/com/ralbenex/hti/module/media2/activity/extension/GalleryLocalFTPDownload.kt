/*
 * Opens the media browser for pictures or videos, using LOCAL mode for the local buttons and
 * FTP_DOWNLOAD mode for the cloud buttons. A click resolves its folder as builder's value, or a
 * module default when that value is empty. It keeps that folder in pictureDir or videoDir and then
 * hands it to MediaActivity.start.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media2.helper.MediaHelper

class GalleryLocalFTPDownload : AbsGallery() {
    private var pictureDir: String = builder.pictureDir
    private var videoDir: String = builder.videoDir

    override fun pictureLocalClick() {
        pictureDir = builder.pictureDir.ifEmpty { MediaHelper.imageFolderAbsolutePath }
        MediaActivity.start(MediaType.PICTURE, MediaMode.LOCAL, pictureDir)
    }

    override fun pictureCloudClick() {
        // Uses the same FTP fallback folders as GalleryLocalFTPDialog, so only the mode given to
        // MediaActivity differs between the two.
        pictureDir = builder.pictureDir.ifEmpty { ModuleMedia.get.ftpPhotoLocalDir }
        MediaActivity.start(MediaType.PICTURE, MediaMode.FTP_DOWNLOAD, pictureDir)
    }

    override fun videoLocalClick() {
        videoDir = builder.videoDir.ifEmpty { MediaHelper.videoFolderAbsolutePath }
        MediaActivity.start(MediaType.VIDEO, MediaMode.LOCAL, videoDir)
    }

    override fun videoCloudClick() {
        videoDir = builder.videoDir.ifEmpty { ModuleMedia.get.ftpVideoLocalDir }
        MediaActivity.start(MediaType.VIDEO, MediaMode.FTP_DOWNLOAD, videoDir)
    }

    /**
     * The value is constant, and nothing in this class changes it between calls.
     */
    override fun isCloudGone(): Boolean = false
}
