/*
 * Discovers ONVIF devices: sends a probe message read from an asset file to the configured UDP
 * group, then collects replies on a background thread until a timer on the handler's thread closes
 * the socket. The socket is the only thing the two threads share. Closing it makes the blocking
 * receive throw, which ends the loop. Replies are parsed into devices, kept once per host, and the
 * list is posted to the callback on the handler's thread. startSearch stores the callback before
 * it starts the thread, so run sees it.
 */
package com.lorvono.center.a22x.onvif

import android.os.Handler
import com.lorvono.center.a22x.ZxxConfig
import com.lorvono.center.a22x.util.getAssetFileString
import com.lorvono.center.a22x.util.getAvailablePort
import com.lorvono.center.a22x.util.parseXML
import com.ralbenex.hti.module.basic2.thread.BasicThread
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket

/**
 * When address is empty, the socket binds to a system-chosen port. Otherwise it binds to address
 * with a port from getAvailablePort(seedPort).
 */
class SearchThread(private val handler: Handler, private val address: String = "", private val seedPort: Int = -1) :
    BasicThread("SearchDeviceThread") {

    /**
     * Written by both the search thread and, through closeSearch, the handler's thread.
     */
    private var socket: MulticastSocket? = null
    private var socketGroup: InetAddress? = null
    /**
     * Holds at most one entry per host, enforced by hasDevice.
     */
    private val devices = mutableListOf<RemoteDevice>()

    private var callback: ((List<RemoteDevice>) -> Unit)? = null

    fun startSearch(callback: ((List<RemoteDevice>) -> Unit)? = null) {
        this.callback = callback
        start()
    }

    // Logs at debug level, tagged with the first non-ignorable caller's class name
    private fun logDebug(message: String) {
        val element = Thread.currentThread().stackTrace.firstOrNull { !isIgnorable(it) }
        val tag = if (element != null) getSimpleClassName(element) else null
        log(LogLevel.DEBUG, tag ?: "", message, null)
    }

    /**
     * Any failure, from reading the asset through to send, closes and clears the socket and
     * returns false, so run skips receiving.
     */
    private fun sendBroadcast(): Boolean {
        try {
            val xml = getAssetFileString("onvif/probe.xml")
            logDebug("广播内容\n$xml")
            val sendData = xml.toByteArray()
            val sendPacket = DatagramPacket(
                sendData, sendData.size, InetAddress.getByName(ZxxConfig.UDP_GROUP_HOST), ZxxConfig.UDP_GROUP_PORT
            )

            if (address.isEmpty()) {
                socket = MulticastSocket()
                logDebug("使用默认IP和端口发送ONVIF搜索信息")
            } else {
                val port = getAvailablePort(seedPort)
                socket = MulticastSocket(InetSocketAddress(address, port))
                logDebug("使用IP[$address]HOST[$port]发送ONVIF搜索信息")
            }
            socket?.send(sendPacket)
        } catch (e: Exception) {
            e.printStackTrace()
            socket?.close()
            socket = null
            return false
        }
        return true
    }

    /**
     * A failing leaveGroup, for example when no group was joined, is only logged, so the socket is
     * still closed. Does nothing once the socket is already null.
     */
    private fun closeSearch() {
        logDebug("closeSearch")
        if (socket != null) {
            try {
                socket?.leaveGroup(socketGroup)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            socket?.close()
            socket = null
        }
    }

    private fun hasDevice(device: RemoteDevice): Boolean {
        if (devices.isEmpty()) return false
        for (item in devices) {
            if (item.host == device.host) {
                return true
            }
        }
        return false
    }

    override fun run() {
        if (sendBroadcast()) {
            try {
                socketGroup = InetAddress.getByName(ZxxConfig.UDP_GROUP_HOST) //使用组播通信时必须使用D类ip,范围必须为224.0.0.1~239.255.255.254

                // 60 * 1024 = 61440 bytes; a longer reply is cut to this size.
                val receiveBytes = ByteArray(60 * 1024)
                val receivePacket = DatagramPacket(receiveBytes, receiveBytes.size)

                // a group set to a unicast address (this machine) has nothing to join
                if (socketGroup?.isMulticastAddress == true) socket?.joinGroup(socketGroup)
                //定时关闭扫描
                handler.postDelayed({ closeSearch() }, ZxxConfig.UDP_GROUP_TIMEOUT)
                // Receives until the socket is closed and receive throws, or is gone
                while (true) {
                    (socket ?: break).receive(receivePacket)
                    // Kotlin's String(bytes, offset, length) decodes as UTF-8.
                    val data = String(receivePacket.data, receivePacket.offset, receivePacket.length)
                    logDebug("收到消息\n$data")
                    //接收到的信息
                    val device = parseXML(receivePacket.address.hostAddress, data)
                    if (device != null && !hasDevice(device)) {
                        devices.add(device)
                    }
                }
            } catch (e: Exception) {
                // The normal exit is also handled here, since receive on the socket closed by the
                // timer throws.
                e.printStackTrace()
                socket?.close()
                socket = null
            }
        } else {
            logDebug("广播发送失败")
        }
        //回调
        logDebug("设备搜索结束 find ${devices.size}")
        // Reported on the handler's thread, one search thread after another, with the same
        // mutable list, possibly empty.
        handler.post { callback?.invoke(devices) }
    }
}
