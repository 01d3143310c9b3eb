package com.lorvono.center.a22x.cmd.sub

/**
 * 调色板类型
 */
enum class PaletteType(val value: Int) {
    /**
     * 白热（0）
     */
    WHITE_HOT(0),

    /**
     * 黑热（1）
     */
    BLACK_HOT(1),

    /**
     * 火热（2）
     */
    FIRE_HOT(2),

    /**
     * 彩虹（3）
     */
    RAINBOW(3),

    /**
     * 铁红（4）
     */
    IRON_RED(4),

    /**
     * 冷彩（5）
     */
    COOL_COLOR(5)
}
