package com.lorvono.center.a22x.cmd.sub

/**
 * 测距模式
 */
enum class DistanceMode(val value: Int) {
    /**
     * 近焦测距
     */
    CLOSE(0),

    /**
     * 单击测距
     */
    SINGLE(1),

    /**
     * 扫描测距
     */
    SCAN(2)
}
