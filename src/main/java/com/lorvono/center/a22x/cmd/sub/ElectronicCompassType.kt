package com.lorvono.center.a22x.cmd.sub

/**
 * 设置电子罗盘类型
 */
enum class ElectronicCompassType(val value: Int) {
    /**
     * 关闭（0）
     */
    CLOSE(0),

    /**
     * 开启（1）
     */
    OPEN(1)
}
