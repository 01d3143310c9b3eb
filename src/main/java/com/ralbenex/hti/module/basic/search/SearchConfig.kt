package com.ralbenex.hti.module.basic.search

object SearchConfig {
    const val UDP_GROUP_HOST = "239.255.255.250"              // udp 组播地址
    const val UDP_GROUP_PORT = 3702                           // udp 组播端口
    const val TCP_CONN_PORT = 8080                            // 设备 tcp 连接端口
    const val UDP_SEARCH_TIMEOUT_MILLISECOND = 5 * 1000L     // udp 设备搜索超时毫秒数
    const val PLAY_FRAME_TIMEOUT_MILLISECOND = 3 * 1000       // 单帧播放超时毫秒数
    const val HEARTBEAT_INTERVAL_MILLISECOND = 1000L          // 心跳间隔(毫秒)
    const val VIDEO_REPLAY_COUNT = 5                          // 视频重播次数
    const val CHECK_DEVICE_TIMEOUT_MILLISECOND = 2 * 1000     // 设备检测超时毫秒数
    val SUPPORT_DEV_TYPES = arrayOf("HT-W01")
}
