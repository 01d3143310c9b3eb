/*
 * Path constants for the media server's list, download, thumbnail and delete endpoints, split into
 * photo and video.
 */
package com.ralbenex.hti.module.media2

object Url {
    const val GET_PHOTO_LIST = "/files/Photo"
    const val GET_VIDEO_LIST = "/files/Video"

    const val DOWN_PHOTO = "/download/Photo/"
    const val DOWN_VIDEO = "/download/Video/"

    const val PHOTO = "/download/thumb/"

    const val DEL_PHOTO = "/del/Photo/"
    const val DEL_VIDEO = "/del/Video/"
}
