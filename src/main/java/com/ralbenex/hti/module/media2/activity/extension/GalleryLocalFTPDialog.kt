/*
 * Opens the media browser for pictures or videos. The local buttons use LOCAL mode and the cloud
 * buttons use FTP_DIALOG mode. Each click takes its folder from builder, falls back to a module
 * default only when that string is empty, and stores the result before passing it to
 * MediaActivity.start.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media2.helper.MediaHelper

class GalleryLocalFTPDialog : AbsGallery() {
    /**
     * Seeded from builder at construction and rewritten on every picture click, so it holds the
     * folder last sent to MediaActivity.
     */
    private var pictureDir: String = builder.pictureDir
    private var videoDir: String = builder.videoDir

    override fun pictureLocalClick() {
        pictureDir = builder.pictureDir.ifEmpty { MediaHelper.imageFolderAbsolutePath }
        MediaActivity.start(MediaType.PICTURE, MediaMode.LOCAL, pictureDir)
    }

    override fun pictureCloudClick() {
        // With no builder folder, the cloud view falls back to ModuleMedia's FTP photo folder
        // rather than MediaHelper's image folder.
        pictureDir = builder.pictureDir.ifEmpty { ModuleMedia.get.ftpPhotoLocalDir }
        MediaActivity.start(MediaType.PICTURE, MediaMode.FTP_DIALOG, pictureDir)
    }

    override fun videoLocalClick() {
        videoDir = builder.videoDir.ifEmpty { MediaHelper.videoFolderAbsolutePath }
        MediaActivity.start(MediaType.VIDEO, MediaMode.LOCAL, videoDir)
    }

    override fun videoCloudClick() {
        videoDir = builder.videoDir.ifEmpty { ModuleMedia.get.ftpVideoLocalDir }
        MediaActivity.start(MediaType.VIDEO, MediaMode.FTP_DIALOG, videoDir)
    }

    override fun isCloudGone(): Boolean = false
}
