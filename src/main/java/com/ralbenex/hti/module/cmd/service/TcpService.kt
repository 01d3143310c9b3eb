/*
 * Android bound service that keeps one YouSocket TCP connection and reports each connection event
 * to a single callback as a CmdState. A client binds, gets the service through TcpServiceBinder,
 * then calls setBuilder and setConnectCallback before connect. connect opens a connection manager,
 * applies options through setConnectOptions, registers socketActionAdapter and starts connecting.
 * The options make the reader protocol ask the builder's cmdProtocol for header and body lengths,
 * and post library callbacks onto the main looper. Failures, disconnects and onDestroy all end in
 * releaseConnect, which clears the manager and connection info.
 */
package com.ralbenex.hti.module.cmd.service

import android.app.Service
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.ralbenex.hti.module.cmd.CmdState
import com.ralbenex.libs.tcp.client.impl.action.ActionDispatcher
import com.ralbenex.libs.tcp.client.sdk.ClientOption
import com.ralbenex.libs.tcp.client.sdk.ConnectionInfo
import com.ralbenex.libs.tcp.client.sdk.YouSocket
import com.ralbenex.libs.tcp.client.sdk.action.SocketActionAdapter
import com.ralbenex.libs.tcp.client.sdk.connection.IConnectionManager
import com.ralbenex.libs.tcp.core.io.interfaces.IPulseSendable
import com.ralbenex.libs.tcp.core.io.interfaces.ISendable
import com.ralbenex.libs.tcp.core.pojo.OriginalData
import com.ralbenex.libs.tcp.core.protocol.IReaderProtocol
import com.ralbenex.libs.tcp.core.utils.SLog
import com.ralbenex.libs.util.application as appInstance
import com.ralbenex.libs.util.getHex
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.nio.ByteOrder

/**
 * 使用YouSocket进行封装
 */
class TcpService : Service() {
    //连接状态回调
    private var connectCallback: ((CmdState) -> Unit)? = null

    //连接信息
    private var connectionInfo: ConnectionInfo? = null

    //连接客户端
    private var iConnectionManager: IConnectionManager? = null

    //初始化Builder
    private var serviceBuilder: TcpServiceBuilder? = null

    /**
     * Created on first use and used only by the callback thread token, so every socket callback,
     * and with it connectCallback, runs on the main thread.
     */
    private val mainHandler: Handler by lazy {
        Handler(Looper.getMainLooper())
    }

    inner class TcpServiceBinder : Binder() {
        fun getTcpService() = this@TcpService
    }

    // 以调用栈中首个非日志框架的类名作为 tag，按 DEBUG 级别输出
    private inline fun logDebug(message: String) {
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", message, null)
    }

    /**
     * One shared adapter instance, because releaseConnect unregisters by this same reference; a
     * new object per connect could not be removed later.
     */
    private val socketActionAdapter = object : SocketActionAdapter() {
        override fun onSocketConnectionSuccess(info: ConnectionInfo, action: String) {
            logDebug("设备连接成功 - onSocketConnectionSuccess\nAction        :${action}\nConnectionInfo:${info}")
            connectCallback?.invoke(CmdState.Connected(action))
        }

        override fun onSocketConnectionFailed(
            info: ConnectionInfo, action: String, e: Exception?
        ) {
            logDebug("设备连接失败 - onSocketConnectionFailed\nAction        :${action}\nConnectionInfo:${info}\nException     :${e}")
            // The state is reported first, then releaseConnect clears the manager and info, so
            // isConnect returns false after this callback.
            connectCallback?.invoke(CmdState.Failed(action, e))
            releaseConnect()
        }

        override fun onSocketDisconnection(
            info: ConnectionInfo, action: String, e: Exception?
        ) {
            logDebug("设备断开连接 - onSocketDisconnection\nAction        :${action}\nConnectionInfo:${info}\nException     :${e}")
            connectCallback?.invoke(CmdState.Disconnect(action, e))
            releaseConnect()
        }

        override fun onSocketReadResponse(
            info: ConnectionInfo,
            action: String,
            data: OriginalData,
        ) {
            logDebug("收到数据 - onSocketReadResponse\nAction            :${action}\nConnectionInfo    :${info}\nData-headBytes-hex:${data.getHeadBytes().getHex()}\nData-bodyBytes-hex:${data.getBodyBytes().getHex()}")
            // Head and body arrive as separate arrays whose lengths were set by headerLength and
            // bodyLength of the builder's cmdProtocol.
            connectCallback?.invoke(CmdState.ReadResponse(action, data.getHeadBytes(), data.getBodyBytes()))
        }

        override fun onSocketWriteResponse(info: ConnectionInfo, action: String, data: ISendable) {
            logDebug("发送数据 - onSocketWriteResponse\nAction        :${action}\nConnectionInfo:${info}\nData-hex      :${data.parse().getHex()}")
            // For data from send, parse returns the same array that was passed in.
            connectCallback?.invoke(CmdState.WriteResponse(action, data.parse()))
        }

        override fun onPulseSend(info: ConnectionInfo, data: IPulseSendable) {
            logDebug("心跳发送后 - onPulseSend\nConnectionInfo:${info}\nData-hex      :${data.parse().getHex()}")
            // Only the fact that a pulse was sent is reported; its bytes go to the log alone.
            connectCallback?.invoke(CmdState.SendPulseAfter)
        }
    }

    override fun onCreate() {
        super.onCreate()
    }

    override fun onBind(intent: Intent?): IBinder {
        return TcpServiceBinder()
    }

    override fun onDestroy() {
        releaseConnect()
        super.onDestroy()
    }

    private fun setConnectOptions() {
        iConnectionManager?.let {
            val builder = ClientOption.Builder(it.option)
            // Without a builder the pulse runs every 1000 ms and the lose count is 3.
            builder.setPulseFrequency(serviceBuilder?.pulseFrequency ?: 1000L)
            builder.setConnectionHolden(false)//设置该连接是否一直保持连接
            builder.setPulseFeedLoseTimes(serviceBuilder?.pulseFeedLoseTimes ?: 3)
            builder.setReaderProtocol(object : IReaderProtocol {
                override fun getHeaderLength(): Int {
                    // With no builder or no cmdProtocol the header length is 0.
                    return serviceBuilder?.let { builder ->
                        builder.cmdProtocol?.headerLength()
                    } ?: 0
                }

                override fun getBodyLength(header: ByteArray?, byteOrder: ByteOrder?): Int {
                    // A safe call skips its arguments, so the non-null assertions run only when a
                    // cmdProtocol exists; then a null header or byte order throws
                    // NullPointerException.
                    return serviceBuilder?.let { builder ->
                        builder.cmdProtocol?.bodyLength(header!!, byteOrder!!)
                    } ?: 0
                }
            })
            builder.setCallbackThreadModeToken(object : ClientOption.ThreadModeToken() {
                override fun handleCallbackEvent(runnable: ActionDispatcher.ActionRunnable) {
                    mainHandler.post(runnable)
                }
            })
            // The builder starts from the manager's current option, so settings not touched here
            // keep their values; this must run before connect() in connect.
            it.option(builder.build())
        }
    }

    fun setBuilder(serviceBuilder: TcpServiceBuilder) {
        this.serviceBuilder = serviceBuilder
    }

    /**
     * connect
     */
    fun connect(ip: String, port: Int) {
        // Start is emitted even before an earlier connection is released.
        connectCallback?.invoke(CmdState.Start)
        if (isConnect()) releaseConnect()

        // Library logging is turned on only when the app is built as debuggable.
        SLog.setDebug((appInstance.packageManager.getApplicationInfo(
            appInstance.packageName, 0
        ).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        connectionInfo = ConnectionInfo(ip, port)
        // Each connect call opens a fresh manager for the new address.
        iConnectionManager = YouSocket.open(connectionInfo!!)
        setConnectOptions()
        iConnectionManager?.registerReceiver(socketActionAdapter)
        iConnectionManager?.connect()
    }

    /**
     * send data
     */
    fun send(byteArray: ByteArray) {
        // Without a manager the data is dropped without any error.
        iConnectionManager?.send(object : ISendable {
            override fun parse(): ByteArray = byteArray
        })
    }

    fun sendPulse(byteArray: ByteArray) {
        // Replaces the pulse payload, then calls pulse() on the value returned by
        // setPulseSendable.
        iConnectionManager?.pulseManager?.setPulseSendable(object : IPulseSendable {
            override fun parse(): ByteArray = byteArray
        })?.pulse()
    }

    fun sendPulseFeed() {
        iConnectionManager?.pulseManager?.feed()
    }

    /**
     * All three checks must hold; after releaseConnect the first two fail.
     */
    fun isConnect(): Boolean = connectionInfo != null
            && iConnectionManager != null
            && iConnectionManager?.isConnect() == true

    fun releaseConnect() {
        iConnectionManager?.let {
            // Unregistering and disconnecting happen only while still connected; otherwise the
            // references are just dropped.
            if (it.isConnect()) {
                iConnectionManager?.unRegisterReceiver(socketActionAdapter)
                iConnectionManager?.disconnect()
            }
        }
        iConnectionManager = null
        connectionInfo = null
    }

    fun setConnectCallback(setCallback: (CmdState) -> Unit) {
        // Only one callback is kept; a later call replaces the earlier one.
        connectCallback = setCallback
    }
}
