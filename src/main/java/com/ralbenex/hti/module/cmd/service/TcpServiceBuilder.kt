/*
 * Collects TCP address, heartbeat settings and callbacks through chainable setters, then binds the
 * activity to TcpService. When binding completes, the connection object caches the service, routes
 * its connect state to connectCallback, hands this builder to the service, connects if an address
 * was set, and finally calls serviceConnectedCallback. Settings are read when the service
 * connects, so set them before build(). On activity destroy the connection is released and the
 * service unbound.
 */
package com.ralbenex.hti.module.cmd.service

import android.content.ComponentName
import android.content.Context.BIND_AUTO_CREATE
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.ComponentActivity
import com.ralbenex.hti.module.cmd.CmdState
import com.ralbenex.hti.module.cmd.ICmdProtocol
import com.ralbenex.libs.util.doOnLifecycle

class TcpServiceBuilder constructor(val activity: ComponentActivity, val cmdProtocol: ICmdProtocol) {

    private var serviceConnectedCallback: ((name: ComponentName, service: TcpService.TcpServiceBinder) -> Unit)? = null
    private var serviceDisconnectedCallback: ((ComponentName) -> Unit)? = null
    internal var connectCallback: ((CmdState) -> Unit)? = null
    private var ip: String = ""
    /**
     * -1 means unset; onServiceConnected only connects when port is above zero.
     */
    private var port: Int = -1
    /**
     * Public and mutable because the whole builder is passed to the service through setBuilder.
     */
    var pulseFrequency: Long = 1000 // 心跳频率
    var pulseFeedLoseTimes: Int = 10 // 心跳连续未响应取消连接次数

    fun setServiceConnectedCallback(setServiceConnectedCallback: (ComponentName, TcpService.TcpServiceBinder) -> Unit) =
        apply {
            serviceConnectedCallback = setServiceConnectedCallback
        }

    fun setServiceDisconnectedCallback(setServiceDisconnectedCallback: (ComponentName) -> Unit) =
        apply {
            serviceDisconnectedCallback = setServiceDisconnectedCallback
        }

    fun setConnectCallback(setConnectCallback: (CmdState) -> Unit) =
        apply {
            connectCallback = setConnectCallback
        }

    fun setConnectInfo(ip: String, port: Int) = apply {
        this.ip = ip
        this.port = port
    }

    fun setPulseFrequency(setPulseFrequency: Long) = apply { pulseFrequency = setPulseFrequency }

    fun setPulseFeedLoseTimes(setPulseFeedLoseTimes: Int) = apply { pulseFeedLoseTimes = setPulseFeedLoseTimes }

    private var tcpService: TcpService? = null

    /**
     * BIND_AUTO_CREATE starts the service if it isn't running; the destroy hook pairs each bind
     * with an unbind.
     */
    fun build() {
        activity.bindService(Intent(activity, TcpService::class.java), cmdConnection, BIND_AUTO_CREATE)
        activity.doOnLifecycle(
            onCreate = {},
            onDestroy = {
                tcpService?.releaseConnect()
                activity.unbindService(cmdConnection)
            },
        )
    }

    private val cmdConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            // The cast only succeeds for a binder returned by TcpService in the same process.
            val serviceBinder: TcpService.TcpServiceBinder = service as TcpService.TcpServiceBinder
            this@TcpServiceBuilder.tcpService = serviceBinder.getTcpService()
            tcpService?.setConnectCallback {
                connectCallback?.invoke(it)
            }
            tcpService?.setBuilder(this@TcpServiceBuilder)
            // With the defaults, such as ip "" or port -1, no connection is attempted and only the
            // callbacks are wired.
            if (ip.isNotEmpty() && port > 0) tcpService?.connect(ip, port)
            serviceConnectedCallback?.invoke(name, serviceBinder)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Clearing the reference makes the onDestroy releaseConnect call a no-op after the
            // service is gone.
            tcpService = null
            serviceDisconnectedCallback?.invoke(name)
        }
    }

}
