package com.lorvono.center.a22x.cmd.sub

/**
 * 场景类型
 */
enum class SceneType(val value: Int) {
    /**
     * 标准（0）
     */
    Standard(0),

    /**
     * 城市（1）
     */
    City(1),

    /**
     * 森林（2）
     */
    Forest(2),

    /**
     * 自定义（3）
     */
    Custom(3)
}
