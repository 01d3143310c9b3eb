/*
 * Opens the media browser for pictures or videos, pairing the local buttons with LOCAL mode and
 * the cloud buttons with HTTP mode. Each click prefers builder's folder and substitutes a module
 * default only when that folder string is empty. It records the choice before starting
 * MediaActivity with it.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media2.helper.MediaHelper

class GalleryLocalHttp : AbsGallery() {
    private var pictureDir: String = builder.pictureDir
    private var videoDir: String = builder.videoDir

    override fun pictureLocalClick() {
        pictureDir = builder.pictureDir.ifEmpty { MediaHelper.imageFolderAbsolutePath }
        MediaActivity.start(MediaType.PICTURE, MediaMode.LOCAL, pictureDir)
    }

    override fun pictureCloudClick() {
        // The HTTP cloud view falls back to ModuleMedia's HTTP photo folder, separate from the FTP
        // folders the other galleries use.
        pictureDir = builder.pictureDir.ifEmpty { ModuleMedia.get.httpPhotoLocalDir }
        MediaActivity.start(MediaType.PICTURE, MediaMode.HTTP, pictureDir)
    }

    override fun videoLocalClick() {
        videoDir = builder.videoDir.ifEmpty { MediaHelper.videoFolderAbsolutePath }
        MediaActivity.start(MediaType.VIDEO, MediaMode.LOCAL, videoDir)
    }

    override fun videoCloudClick() {
        // A non-empty builder.videoDir always wins here, so the HTTP video folder is used only
        // when none was configured.
        videoDir = builder.videoDir.ifEmpty { ModuleMedia.get.httpVideoLocalDir }
        MediaActivity.start(MediaType.VIDEO, MediaMode.HTTP, videoDir)
    }

    override fun isCloudGone(): Boolean = false
}
