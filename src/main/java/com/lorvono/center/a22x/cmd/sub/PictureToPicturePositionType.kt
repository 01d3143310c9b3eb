package com.lorvono.center.a22x.cmd.sub

/**
 * Position of the picture-in-picture
 */
enum class PictureToPicturePositionType(val value: Int) {
    CENTER_LEFT(0),
    CENTER_CENTER(1),
    CENTER_RIGHT(2),
}
