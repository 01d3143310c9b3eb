/*
 * Local-only gallery: cloud entries are hidden and cloud taps do nothing. Local taps open
 * MediaActivity in LOCAL mode on the builder's folder, or on MediaHelper's device folder when the
 * builder's is empty.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media2.helper.MediaHelper

class GalleryLocal : AbsGallery() {

    /**
     * Resolved once at construction, so later changes to the builder are not seen.
     */
    private val pictureDir = if (builder.pictureDir.isEmpty()) {
        MediaHelper.getImageFolderAbsolutePath()
    } else {
        builder.pictureDir
    }

    private val videoDir = if (builder.videoDir.isEmpty()) {
        MediaHelper.getVideoFolderAbsolutePath()
    } else {
        builder.videoDir
    }

    override fun isCloudGone() = true

    override fun pictureLocalClick() = MediaActivity.start(MediaType.PICTURE, MediaMode.LOCAL, pictureDir)

    override fun pictureCloudClick() {}

    override fun videoLocalClick() = MediaActivity.start(MediaType.VIDEO, MediaMode.LOCAL, videoDir)

    override fun videoCloudClick() {}

}
