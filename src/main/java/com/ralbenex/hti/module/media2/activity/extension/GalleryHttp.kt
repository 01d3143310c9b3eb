/*
 * HTTP-only gallery: cloud entries are hidden and cloud taps do nothing. Local taps open
 * MediaActivity in HTTP mode on the builder's folder, or on ModuleMedia's HTTP folder when the
 * builder's is empty.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.MediaActivity

/**
 * 纯 Http 业务组件
 */
class GalleryHttp : AbsGallery() {

    /**
     * Resolved once at construction, so later changes to the builder are not seen.
     */
    private val pictureDir = if (builder.pictureDir.isEmpty()) {
        ModuleMedia.get.httpPhotoLocalDir
    } else {
        builder.pictureDir
    }

    private val videoDir = if (builder.videoDir.isEmpty()) {
        ModuleMedia.get.httpVideoLocalDir
    } else {
        builder.videoDir
    }

    override fun isCloudGone() = true

    override fun pictureLocalClick() = MediaActivity.start(MediaType.PICTURE, MediaMode.HTTP, pictureDir)

    override fun pictureCloudClick() {}

    override fun videoLocalClick() = MediaActivity.start(MediaType.VIDEO, MediaMode.HTTP, videoDir)

    override fun videoCloudClick() {}

}
