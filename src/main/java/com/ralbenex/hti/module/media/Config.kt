/*
 * Shared media constants: uppercase file suffixes and a 1280x960 capture size.
 */
package com.ralbenex.hti.module.media

import android.util.Size

object Config {

    const val IMAGE_SUFFIX = ".JPG"
    const val VIDEO_SUFFIX = ".MP4"

    val MEDIA_RESOLUTION = Size(1280, 960)
}
