package com.lorvono.center.a22x.cmd.sub

/**
 * 变焦类型
 */
enum class ZoomType(val value: Int) {
    /**
     * 1X
     */
    X1(0),

    /**
     * 2X
     */
    X2(1),

    /**
     * 3X
     */
    X3(2),

    /**
     * 4X
     */
    X4(3)
}
