/*
 * Runs one ONVIF device search on its own thread. It sends a probe read from an asset file to a
 * multicast group, then collects replies until a socket read throws, usually on the receive
 * timeout. search stores the callback and starts the thread, so each instance can search only
 * once, because Thread.start throws if called again. run sends the probe and then parses each
 * reply into a RemoteDevice keyed by the sender's address, skipping hosts already found. When the
 * search ends, run passes the list to the callback on this background thread.
 */
package com.ralbenex.hti.module.basic2.search

import android.os.Handler
import com.ralbenex.hti.module.basic2.helper.FileHelper
import com.ralbenex.hti.module.basic2.helper.NetworkHelper
import com.ralbenex.libs.util.logger.logd
import java.net.DatagramPacket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.MulticastSocket

class SearchDeviceThread private constructor(
    private val handler: Handler,
    private val hostAddress: String,
    private val seedPort: Int
) : Thread() {
    private var searchCallback: OnSearchCallback? = null
    private var udpSocket: MulticastSocket? = null
    var udpGroup: InetAddress? = null
    private val devices: MutableList<RemoteDevice> = ArrayList()

    fun search(callback: OnSearchCallback) {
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

    private fun hasDevice(device: RemoteDevice?): Boolean {
        if (devices.isEmpty()) {
            return false
        }
        for (remoteDevice in devices) {
            if (remoteDevice?.host.equals(device?.host)) {
                return true
            }
        }
        return false
    }

    /**
     * 发送ONVIF发现广播消息
     */
    private fun sendOnVifFindDevice(): Boolean {
        try {
            val sendXml = FileHelper.openAssetsFile("onvif/probe.xml")
            logd("广播内容\n$sendXml")
            val sendBuffer = sendXml.toByteArray()
            val remoteAddress = InetAddress.getByName(SearchConfig.UDP_GROUP_HOST)
            val sendPacket = DatagramPacket(sendBuffer, sendBuffer.size, remoteAddress, SearchConfig.UDP_GROUP_PORT)
            // create(handler) passes an empty host, so the socket binds to any free port.
            // Otherwise it binds to the given local address on a port that NetworkHelper derives
            // from seedPort.
            if (hostAddress.isEmpty()) {
                udpSocket = MulticastSocket()
                logd("使用默认IP和端口发送ONVIF搜索信息")
            } else {
                val localPort = NetworkHelper.getUsablePort(seedPort)
                udpSocket = MulticastSocket(InetSocketAddress(hostAddress, localPort))
                logd("使用IP[$hostAddress]端口[$localPort]发送ONVIF搜索信息")
            }
            // Replies are awaited this long after the last one; receive then throws and the search
            // ends.
            udpSocket?.soTimeout = SearchConfig.UDP_SEARCH_TIMEOUT_MILLISECOND.toInt()
            // In Java's MulticastSocket, true asks to disable loopback, so this host should not
            // receive its own probe. This is only a hint to the system.
            udpSocket?.loopbackMode = true
            udpSocket?.joinGroup(remoteAddress)
            udpSocket?.send(sendPacket)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
            udpSocket?.close()
            udpSocket = null
        }
        return false
    }

    override fun run() {
        if (!sendOnVifFindDevice()) {
            //send failed
            logd("广播发送失败")
        } else {
            try {
                // Replies larger than 61440 bytes are cut to the buffer size before parsing.
                val receiveBuffer = ByteArray(61440)
                val receivePacket = DatagramPacket(receiveBuffer, receiveBuffer.size)
                // The loop never ends normally. It exits only when receive or parsing throws,
                // typically SocketTimeoutException after no reply arrives within the timeout.
                while (true) {
                    udpSocket?.receive(receivePacket)
                    val receive = String(receivePacket.data, receivePacket.offset, receivePacket.length)
                    logd("收到消息：$receive")
                    // The sender's IP becomes the device host that hasDevice deduplicates on.
                    val IPAddress = receivePacket.address.hostAddress
                    val device = RemoteDeviceParser.parse(IPAddress, receive)
                    if (device != null && !hasDevice(device)) {
                        devices.add(device)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                udpSocket?.close()
                udpSocket = null
            }
        }
        // Reached after a send failure and after the timeout alike, so the callback always runs.
        // On a send failure it receives an empty, non-null list.
        logd("设备搜索结束：设备数 = ${devices.size}")
        searchCallback?.onSearchDevices(devices)
    }

    interface OnSearchCallback {
        fun onSearchDevices(devices: List<RemoteDevice>?)
    }

    companion object {
        fun create(handler: Handler): SearchDeviceThread {
            return SearchDeviceThread(handler, "", -1)
        }

        fun create(handler: Handler, hostAddress: String, seedPort: Int): SearchDeviceThread {
            return SearchDeviceThread(handler, hostAddress, seedPort)
        }
    }

}
