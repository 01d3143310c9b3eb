/*
 * Fixed settings for device discovery, connection and playback; UDP_GROUP_HOST and UDP_GROUP_PORT
 * are the standard WS-Discovery multicast address and port.
 */
package com.ralbenex.hti.module.basic2.search

/**
 * The two millisecond constants built from products evaluate to 3000 for the frame timeout and
 * 2000 for the device check.
 */
object SearchConfig {
    /**
     * 支持的设备版本
     */
    val SUPPORT_DEV_TYPES = arrayOf("HT-W01")

    /**
     * 心跳包间隔时间
     */
    const val HEARTBEAT_INTERVAL_MILLISECOND = 1000L

    /**
     * UDP 组播地址
     */
    const val UDP_GROUP_HOST = "239.255.255.250"

    /**
     * UDP 组播端口
     */
    const val UDP_GROUP_PORT = 3702

    /**
     * UDP 超时时间(ms)
     */
    const val UDP_SEARCH_TIMEOUT_MILLISECOND = 5000L

    /**
     * TCP 默认连接端口
     */
    const val TCP_CONN_PORT = 8080

    /**
     * 播放帧超时时间(ms)
     */
    const val PLAY_FRAME_TIMEOUT_MILLISECOND = (1000 * 3)

    /**
     * 视频重连次数
     */
    const val VIDEO_REPLAY_COUNT = 5

    /**
     * 设备的服务器的检查时间
     */
    const val CHECK_DEVICE_TIMEOUT_MILLISECOND = 1000 * 2
}
