/*
 * Holds one discovered device's host and decoded rtsp address, plus a mutable TCP port that
 * defaults to SearchConfig.TCP_CONN_PORT.
 */
package com.ralbenex.hti.module.basic.search

class RemoteDevice(val host: String, val rtsp: String, var port: Int = SearchConfig.TCP_CONN_PORT) {

    fun cloneDevice(): RemoteDevice {
        return RemoteDevice(host, rtsp)
    }

    override fun toString(): String {
        return "host:$host,port:$port,rtsp:$rtsp"
    }
}
