package com.ralbenex.hti.module.basic2.helper

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiManager
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.extensions.isGrantedPermission
import java.io.IOException
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.ServerSocket
import java.util.ArrayList
import java.util.Collections

object NetworkHelper {

    /**
     * 开启或关闭Wifi
     *
     * @param enabled Boolean
     */
    @Deprecated(
        message = "android Q 开始不再支持开启和关闭WiFi",
        replaceWith = ReplaceWith("未知~")
    )
    fun setWifiEnabled(enabled: Boolean) {
        // Without ACCESS_WIFI_STATE granted, the call returns silently and leaves Wi-Fi as it is.
        if (!isGrantedPermission(application, Manifest.permission.ACCESS_WIFI_STATE)) return
        val wifiManager = application.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.isWifiEnabled = enabled
    }

    /**
     * 绑定wifi网络
     */
    fun bindWifiNetwork() {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val request = NetworkRequest.Builder().apply {
            addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        }.build()
        // The request is asynchronous, so the binding happens later in the callback, not before
        // this method returns.
        manager.requestNetwork(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // After this, sockets the process opens without naming a network go over this
                // Wi-Fi network.
                manager.bindProcessToNetwork(network)
            }
        })
    }

    /**
     * 获取可用的IP地址
     *
     * @return List<String>
     */
    fun getUsableIP(): List<String> {
        val addresses = ArrayList<String>()
        try {
            val enumeration = Collections.list(NetworkInterface.getNetworkInterfaces())
            for (nic in enumeration) {
                for (address in Collections.list(nic.inetAddresses)) {
                    if (address is Inet6Address) continue
                    if (!address.hostAddress.isNullOrEmpty() && address.hostAddress != "127.0.0.1") {
                        address.hostAddress?.let { addresses.add(it) }
                    }
                }
            }
        } catch (e: Exception) {
            // Addresses collected before the exception are still returned.
            e.printStackTrace()
        }
        return addresses
    }

    /**
     * 寻找可用的端口
     *
     * @param seed Int
     * @return Int
     */
    fun getUsablePort(seed: Int): Int {
        // The scan starts at seed itself and moves upward. With seed 8080, if 8080 is taken and
        // 8081 binds, the result is 8081. If nothing up to 65535 binds, or seed is above 65535,
        // the result is -1.
        for (i in seed..65535) {
            if (!isPortUsable(i)) return i
        }
        return -1
    }

    // Returns true when the port cannot be bound (already in use), false when it is free.
    private fun isPortUsable(port: Int): Boolean {
        val server = try {
            ServerSocket(port)
        } catch (e: IOException) {
            e.printStackTrace()
            return true
        }
        try {
            server.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}
