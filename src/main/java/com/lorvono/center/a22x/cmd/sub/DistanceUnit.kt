package com.lorvono.center.a22x.cmd.sub

/**
 * 距离单位
 */
enum class DistanceUnit(val value: Int, val unit: String) {
    /**
     * 米（0）
     */
    METER(0, "m"),

    /**
     * 英尺（1）
     */
    FOOT(1, "ft")
}
