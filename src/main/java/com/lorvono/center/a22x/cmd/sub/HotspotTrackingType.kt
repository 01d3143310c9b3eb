package com.lorvono.center.a22x.cmd.sub

/**
 * 热点跟踪类型
 */
enum class HotspotTrackingType(val value: Int) {
    /**
     * 关闭（0）
     */
    CLOSE(0),

    /**
     * 开启（1）
     */
    OPEN(1)
}
