/*
 * Network utilities on a shared object: toggling WiFi through WifiManager, listing this device's
 * IPv4 addresses across all interfaces, and finding a bindable local port by trying to open a
 * ServerSocket on successive numbers.
 */
package com.ralbenex.hti.module.basic.helper

import android.Manifest
import android.content.Context
import android.net.wifi.WifiManager
import com.ralbenex.libs.util.extensions.isGrantedPermission
import com.ralbenex.libs.util.getApplication
import java.io.IOException
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.ServerSocket
import java.util.Collections

object NetworkHelper {


    @Deprecated("android Q 开始不再支持开启和关闭WiFi", ReplaceWith("未知~"))
    fun setWifiEnabled(enabled: Boolean) {
        // Does nothing unless the ACCESS_WIFI_STATE permission check passes.
        if (getApplication().isGrantedPermission(Manifest.permission.ACCESS_WIFI_STATE)) {
            (getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager).apply {
                isWifiEnabled = enabled
            }
        }
    }

    /**
     * 获取所有可用的IP
     */
    fun getUsableIP(): List<String> {
        val ipList = ArrayList<String>()
        // Any exception stops the scan and returns the addresses gathered so far, so the list can
        // be partial or empty.
        try {
            val enumeration: List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (networkInterface in enumeration) {
                val addrs: List<InetAddress> = Collections.list(networkInterface.inetAddresses)
                for (address in addrs) {
                    if (address is Inet6Address) {
                        // ignore ipv6 address
                        continue
                    }
                    if (!address.hostAddress.isNullOrEmpty()) {
                        if (address.hostAddress != "127.0.0.1") {
                            address.hostAddress?.let { ipList.add(it) }
                        }
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }

        return ipList
    }


    /**
     * 获取可用端口
     * @param seed Int 默认尝试的端口号
     */
    fun getUsablePort(seed: Int): Int {
        // Returns the first port from seed upward where isPortUsable is false, meaning a bind
        // succeeded: with 8080 taken and 8081 free, seed 8080 gives 8081. Gives -1 when nothing up
        // to 65535 binds.
        var port = seed
        while (port <= 65535) {
            if (!isPortUsable(port)) {
                return port
            }
            port++
        }
        return -1
    }

    /**
     * 判断端口是否已被占用
     * @param port Int
     * @return Boolean
     */
    private fun isPortUsable(port: Int): Boolean {
        // Returns true when binding throws IOException, that is when the port is taken, and false
        // after a successful bind, whose socket is closed at once so the port stays free.
        val socket: ServerSocket
        try {
            socket = ServerSocket(port)
        } catch (e: IOException) {
            e.printStackTrace()
            return true
        }

        try {
            socket.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
