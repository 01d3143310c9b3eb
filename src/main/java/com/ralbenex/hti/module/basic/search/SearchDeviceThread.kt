/*
 * One-shot discovery worker. search stores the callback and starts the thread. run sends the
 * onvif/probe.xml asset to SearchConfig's multicast group and port, then reads replies until an
 * exception ends the loop. Each reply is parsed with RemoteDeviceParser and only one device per
 * host is kept. Whatever was collected, including nothing when the send failed, goes to the
 * callback on this thread.
 */
package com.ralbenex.hti.module.basic.search

import android.os.Handler

import com.ralbenex.hti.module.basic.helper.FileHelper
import com.ralbenex.hti.module.basic.helper.NetworkHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log

import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket

class SearchDeviceThread private constructor(
    private val handler: Handler,
    private val hostAddress: String,
    private val seedPort: Int
) : Thread() {

    companion object {
        /**
         * An empty host and a seed of -1 select the unbound default socket in sendOnVifFindDevice.
         */
        fun create(handler: Handler) = SearchDeviceThread(handler, "", -1)
        fun create(handler: Handler, hostAddress: String, seedPort: Int) = SearchDeviceThread(handler, hostAddress, seedPort)
    }

    interface OnSearchCallback {
        fun onSearchDevices(devices: MutableList<RemoteDevice>?)
    }

    var udpGroup: InetAddress? = null
    private var udpSocket: MulticastSocket? = null

    private val devices = mutableListOf<RemoteDevice>()

    private var searchCallback: OnSearchCallback? = null

    /**
     * Each instance can search only once, because a second Thread.start throws
     * IllegalThreadStateException.
     */
    fun search(callback: OnSearchCallback?) {
        searchCallback = callback
        start()
    }

    private fun closeSearchDevice() {
        try {
            udpSocket?.leaveGroup(udpGroup)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        udpSocket?.close()
        udpSocket = null
    }

    /**
     * Matches on host only, so a later reply from the same host with a different address is
     * ignored.
     */
    private fun hasDevice(device: RemoteDevice): Boolean {
        if (devices.isEmpty()) return false
        devices.forEach {
            if (it.host == device.host) {
                return true
            }
        }
        return false
    }

    // 以调用栈中第一个非忽略帧的类名作为 tag 输出调试日志
    private fun log(msg: String) {
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", msg, null)
    }

    private fun sendOnVifFindDevice(): Boolean {
        try {
            val ip = SearchConfig.UDP_GROUP_HOST
            val port = SearchConfig.UDP_GROUP_PORT
            val text = FileHelper.openAssetsFile("onvif/probe.xml")
            log("广播内容\n$text")
            val buf = text.toByteArray()//报文
            val group = InetAddress.getByName(ip)//首先通过名字来解析InetAddress对象
            val udpPacket = DatagramPacket(buf, buf.size, group, port)
            // With no hostAddress the system picks the local address and port. Otherwise the
            // socket is bound to hostAddress on a port derived from seedPort.
            if (hostAddress.isEmpty()) {
                udpSocket = MulticastSocket()
                log("使用默认IP和端口发送ONVIF搜索信息")
            } else {
                val localPort = NetworkHelper.getUsablePort(seedPort)
                udpSocket = MulticastSocket(InetSocketAddress(hostAddress, localPort))
                log("使用IP[$hostAddress]端口[$localPort]发送ONVIF搜索信息")
            }
            udpSocket?.let {
                // Replies are awaited this long after the last one; receive then throws and the
                // search ends.
                it.soTimeout = SearchConfig.UDP_SEARCH_TIMEOUT_MILLISECOND.toInt()
                // In the Java API the flag means "disable", so true asks that the probe not be
                // looped back locally.
                it.setLoopbackMode(true)
                it.joinGroup(group)
                it.send(udpPacket)// 发送消息
            }
        } catch (e: Exception) {
            e.printStackTrace()

            udpSocket?.close()
            udpSocket = null
            return false
        }
        return true
    }

    override fun run() {
        val sendResult = sendOnVifFindDevice()
        if (!sendResult) {
            log("广播发送失败")
        } else {
            try {
                // 0xF000 bytes (61440) is the most of one reply that is kept, because receive
                // truncates longer datagrams.
                val buf = ByteArray(0xF000)
                val udpPacket = DatagramPacket(buf, buf.size)
                // The loop has no normal exit. It ends on the receive timeout or on any other
                // exception, including one thrown while parsing a reply, and the catch then closes
                // the socket.
                while (true) {
                    udpSocket?.receive(udpPacket)
                    val request = String(udpPacket.data, udpPacket.offset, udpPacket.length)
                    log("收到消息：$request")
                    // The device host is the reply's sender address, not anything taken from the
                    // reply text.
                    val hostAddress = udpPacket.address.hostAddress
                    val device: RemoteDevice? = RemoteDeviceParser.parse(hostAddress, request)
                    if (device != null) {
                        if (!hasDevice(device)) {
                            devices.add(device)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                udpSocket?.close()
                udpSocket = null
            }
        }
        log("设备搜索结束：设备数 = ${devices.size}")
        // Called directly on this worker thread rather than through the handler, and it hands over
        // this thread's own list.
        searchCallback?.onSearchDevices(devices)
    }
}
