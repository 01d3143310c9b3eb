package com.lorvono.center.a22x.cmd.sub

/**
 * 画中画类型
 */
enum class PictureToPictureType(val value: Int) {
    /**
     * 关闭（0）
     */
    CLOSE(0),

    /**
     * 开启（1）
     */
    OPEN(1)
}
