/*
 * Watches connectivity changes and, whenever a network's capabilities include Wi-Fi transport,
 * walks the usable IP addresses from NetworkHelper, logs each at debug level and invokes the
 * supplied callback with 1 for every address containing the given subnet text.
 */
package com.lorvono.zxx.a22x.callback

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

import com.ralbenex.hti.module.basic2.helper.NetworkHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName

class MyNetworkCallback(
        callback: (wifiOrLocal: Int) -> Unit
) : ConnectivityManager.NetworkCallback() {

    val connectedCall: (wifiOrLocal: Int) -> Unit = callback

    override fun onAvailable(network: Network) {
    }

    override fun onLost(network: Network) {
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        super.onCapabilitiesChanged(network, networkCapabilities)
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            // This runs on every capabilities change, so the callback can fire repeatedly for the
            // same network, once per matching address each time.
            for (usableIp in NetworkHelper.getUsableIP()) {
                // 以调用处的类名作为日志标签
                val tag = Thread.currentThread().stackTrace
                    .firstOrNull { !it.isIgnorable }
                    ?.simpleClassName ?: ""
                log(LogLevel.DEBUG, tag, "network ipaddr $usableIp ", null)
                if (usableIp.contains("192.168.230"))
                    connectedCall.invoke(1)
            }
        }
    }
}
