package com.lorvono.center.a22x

import android.util.Size

object ZxxConfig {
    /**
     * Multicast group for discovery; the timeout is in milliseconds. The System properties
     * a22x.groupHost and a22x.groupPort point the group elsewhere (runs and tests on this machine).
     */
    val UDP_GROUP_HOST: String get() = System.getProperty("a22x.groupHost", "239.255.255.250")
    val UDP_GROUP_PORT: Int get() = Integer.getInteger("a22x.groupPort", 3702)
    const val UDP_GROUP_TIMEOUT = 5000L

    const val SOCKET_CMD_IP = "192.168.230.1"
    const val SOCKET_CMD_PORT = 8080
    const val SOCKET_THERMAL_PORT = 8888
    const val SOCKET_THERMAL_IP = "192.168.1.10"

    const val RTSP_URL = "rtsp://192.168.1.10:654/test.264"

    /**
     * Frame sizes in pixels, width by height.
     */
    val SIZE_THERMAL = Size(256, 192)
    val SIZE_VISIBLE = Size(640, 480)

}
