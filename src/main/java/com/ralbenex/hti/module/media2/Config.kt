/*
 * Shared media constants: a 1280x960 size plus upper- and lower-case suffixes for video and image
 * files.
 */
package com.ralbenex.hti.module.media2

import android.util.Size

object Config {
    val MEDIA_RESOLUTION: Size = Size(1280, 960)

    const val VIDEO_SUFFIX = ".MP4"
    const val VIDEO_SUFFIX_LOW = ".mp4"
    const val IMAGE_SUFFIX = ".JPG"
    const val IMAGE_SUFFIX_LOW = ".jpg"
}
