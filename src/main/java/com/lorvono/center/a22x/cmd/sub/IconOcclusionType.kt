package com.lorvono.center.a22x.cmd.sub

/**
 * 图标遮挡类型
 */
enum class IconOcclusionType(val value: Int) {
    /**
     * 关闭（0）
     */
    CLOSE(0),

    /**
     * 开启（1）
     */
    OPEN(1)
}
