/*
 * Holds one discovered device's host, stream address and TCP port.
 */
package com.ralbenex.hti.module.basic2.search

/**
 * @Description 远程视频设备
 */
class RemoteDevice(
    /** 远程设备Ip地址  */
    val host: String,
    /** 远程设备提供的视频流地址  */
    val rtsp: String,
    /** 远程设备tcp连接的端口号  */
    var port: Int = SearchConfig.TCP_CONN_PORT
) {
    /**
     * 复制设备
     *
     * @return 返回设备克隆
     */
    fun cloneDevice(): RemoteDevice {
        // The copy gets the default TCP_CONN_PORT, not this device's port.
        return RemoteDevice(host, rtsp)
    }

    override fun toString(): String {
        return "host:$host,port:$port,rtsp:$rtsp"
    }
}
