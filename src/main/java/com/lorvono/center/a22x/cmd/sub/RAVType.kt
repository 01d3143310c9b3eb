package com.lorvono.center.a22x.cmd.sub

/**
 * RAV类型
 */
enum class RAVType(val value: Int) {
    /**
     * 关闭（0）
     */
    CLOSE(0),

    /**
     * 开启（1）
     */
    OPEN(1),

    /**
     * 手动（2）
     */
    MANUAL(2)
}
