/*
 * Single process-wide entry point for sending command bytes through a TCP service. The companion
 * holds the instance, the protocol and the service, so all callers share them. Until the
 * service-connected callback stores the service, sends are dropped and isConnect is false.
 */
package com.ralbenex.hti.module.cmd

import androidx.activity.ComponentActivity
import com.ralbenex.hti.module.cmd.service.TcpService
import com.ralbenex.hti.module.cmd.service.TcpServiceBuilder

class CmdService private constructor() {

    fun isConnect(): Boolean = tcpService?.isConnect() ?: false

    fun send(byteArray: ByteArray) {
        tcpService?.send(byteArray)
    }

    fun sendPulse(byteArray: ByteArray) {
        tcpService?.sendPulse(byteArray)
    }

    fun sendPulseFeed() {
        tcpService?.sendPulseFeed()
    }

    /**
     * Set this before creating commands or calling connect, because BasicCMD reads it at
     * construction and a new service is built with it.
     */
    fun setCmdProtocol(protocol: ICmdProtocol) {
        cmdProtocol = protocol
    }

    fun connect(activity: ComponentActivity, ip: String, port: Int, callback: ((CmdState) -> Unit)? = null) {
        // When a service is already bound, only the address changes, and the callback argument is
        // not registered in this path.
        tcpService?.let { service ->
            service.connect(ip, port)
        } ?: run {
            TcpServiceBuilder(activity, cmdProtocol)
                .setServiceConnectedCallback { _, binder ->
                    tcpService = binder.getTcpService()
                }
                .setServiceDisconnectedCallback {
                    try {
                        callback?.invoke(CmdState.ServiceDisconnected)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // This is cleared after notifying, even if the callback throws, so the next
                    // connect builds a new service.
                    tcpService = null
                }
                .setConnectCallback { state ->
                    try {
                        callback?.invoke(state)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                .setConnectInfo(ip, port)
                .build()
        }
    }

    fun releaseConnect() {
        tcpService?.onDestroy()
        tcpService = null
    }

    companion object {
        var cmdProtocol: ICmdProtocol = DefaultCmdProtocol()
        val instance: CmdService by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { CmdService() }
        private var tcpService: TcpService? = null
    }
}
