/*
 * Bridges the app to a device over CmdService: it installs CmdProtocol, connects to the host
 * stored in ConfigRepo, and turns each CmdState callback into the app's own CmdState and CMDHandle
 * calls. Incoming response bodies are routed by the command byte at body[0] to heartbeat,
 * parameter, action and config parsers. Those parsers update ConfigRepo and Heartbeat and notify
 * the handler. Call setHandle before start, because every notification goes through a nullable
 * handler and is skipped while none is set. A successful connection resets the heartbeat counter,
 * sends a pulse and a fixed series of queries, then requests all configuration using the filters
 * last set through setAllConfigFilters.
 */
package com.lorvono.center.a22x.process

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.activity.ComponentActivity
import com.lorvono.center.a22x.ZxxConfig
import com.lorvono.center.a22x.cmd.CMD
import com.lorvono.center.a22x.cmd.CmdProtocol
import com.lorvono.center.a22x.cmd.getAllCMD
import com.lorvono.center.a22x.cmd.saveConfigFromDevice
import com.lorvono.center.a22x.cmd.sub.ActionType
import com.lorvono.center.a22x.cmd.sub.ConfigDeviceInfo
import com.lorvono.center.a22x.cmd.sub.ConfigDistance
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceMode
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceUnit
import com.lorvono.center.a22x.cmd.sub.ConfigRTC
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.Heartbeat
import com.lorvono.center.a22x.repo.ConfigRepo
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.hti.module.cmd.CmdState
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.getHex
import com.ralbenex.libs.util.le2toInt
import com.ralbenex.libs.util.le4toInt
import com.ralbenex.libs.util.toHex
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import org.json.JSONObject
import kotlin.LazyThreadSafetyMode

class CMDProcess {

    /**
     * Receives every notification from this class; while it is null, each cmdHandle?. call does
     * nothing, so events from before setHandle are lost.
     */
    private var cmdHandle: CMDHandle? = null

    fun setHandle(handle: CMDHandle) {
        cmdHandle = handle
    }

    // region Connect
    private var allConfigFilters = listOf<Byte>()
    fun isConnect(): Boolean = CmdService.instance.isConnect()
    fun send(byteArray: ByteArray) {
        CmdService.instance.send(byteArray)
    }

    fun sendPulseFeed() {
        CmdService.instance.sendPulseFeed()
    }

    /**
     * 设置 getAllConfig() 方法中的过滤字节(命令字)
     */
    fun setAllConfigFilters(vararg filters: Byte) {
        // Replaces the whole list rather than adding to it; calling with no arguments sets it back
        // to empty.
        allConfigFilters = filters.toList()
    }

    /**
     * The protocol is set before connecting, and all later events arrive through the lambda
     * labelled connect. Inside it, return@connect ends only the current callback. A missing stored
     * device gives an empty host string.
     */
    fun start(activity: ComponentActivity) {
        CmdService.instance.setCmdProtocol(CmdProtocol())
        CmdService.instance.connect(activity, ConfigRepo.device?.host ?: "", ZxxConfig.SOCKET_CMD_PORT) {
            when (it) {
                CmdState.Start -> {
                    cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Connecting)
                }
                // Runs after each pulse: the heartbeat counter is advanced, and in SCAN mode
                // distance and unit are queried again, so scan readings are refreshed once per
                // heartbeat.
                CmdState.SendPulseAfter -> {
                    val message = "Callback --- 发送心跳后 --- SendPulseAfter --- ${Heartbeat.get.heartbeatIndex}"
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                    log(LogLevel.DEBUG, tag, message, null)
                    Heartbeat.get.plus()
                    if (ConfigRepo.distanceMode == DistanceMode.SCAN) {
                        send(ConfigDistance.get())
                        send(ConfigDistanceUnit.get())
                    }
                }
                CmdState.ServiceDisconnected -> {
                    cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Unconnected)
                }
                is CmdState.Connected -> {
                    val message = "Callback --- 设备连接成功 ---\naction:${it.action}"
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                    log(LogLevel.DEBUG, tag, message, null)
                    Heartbeat.get.reset()
                    cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Connected)
                    CmdService.instance.sendPulse(Heartbeat.get.parse())
                    CmdService.instance.send(ConfigDeviceInfo.get())
                    CmdService.instance.send(ConfigRTC.set())

                    CmdService.instance.send(ConfigDistanceMode.get())
                    CmdService.instance.send(ConfigDistanceUnit.get())

                    getAllConfig()
                }
                is CmdState.Disconnect -> {
                    val message = "Callback --- 设备断开连接 ---\naction   :${it.action}\nexception:${it.exception}"
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                    log(LogLevel.DEBUG, tag, message, null)
                    Heartbeat.get.reset()
                    cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Unconnected)
                    cmdHandle?.handleDisconnect()
                    ConfigRepo.clearDevice()
                }
                is CmdState.Failed -> {
                    val message = "Callback --- 设备连接失败 ---\naction   :${it.action}\nexception:${it.exception}"
                    val tag = Thread.currentThread().stackTrace
                        .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                    log(LogLevel.DEBUG, tag, message, null)
                    cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Unconnected)
                    cmdHandle?.handleConnectFailed()
                }
                is CmdState.WriteResponse -> {
                    // 仅在可调试的包中输出详细日志
                    val app: Application = application
                    // Everything in this branch only builds log text; a write response changes no
                    // state, so release builds skip it entirely.
                    if ((app.packageManager.getApplicationInfo(app.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        val data = it.data
                        // Frame bytes 1 to 4 hold the packet length in little-endian order, read
                        // here as dataLength.
                        val dataSymbol = data?.copyOfRange(1, 5) // [1-4]
                        val dataLength = dataSymbol?.le4toInt() ?: 0
                        // Pads the log label so the "[23" field lines up, adding the end index
                        // when the length differs from 23.
                        val actionContent = if (dataLength != 23) "~$dataLength] " else "]    "
                        val actionType: Byte? = data?.get(5) // [5]命令类型
                        val actionResponse: Byte? = data?.get(6) // [6]响应
                        val actionParam: Byte? = data?.get(23) // [23]

                        // Heartbeat writes get a one-line log, and return@connect skips the
                        // detailed dump.
                        if (actionType == CmdCode_HeartBeat) {
                            val tag = Thread.currentThread().stackTrace
                                .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                            log(LogLevel.DEBUG, tag, "Callback --- 发送心跳 ---", null)
                            return@connect
                        }

                        val content = if (data != null) {
                            when {
                                // dataLength minus 23 gives the width of the parameter value. For
                                // example, 25 yields 2, a little-endian two-byte number; 24 yields
                                // 1, an unsigned byte, so 0xFF prints 255. A result of 0 or less
                                // prints nothing, and anything wider prints a notice.
                                dataLength - 23 == 2 ->
                                    "--> ${
                                        data.copyOfRange(24, dataLength + 1).le2toInt()
                                    } [${getHex(data.copyOfRange(24, dataLength + 1))}]"
                                dataLength - 23 == 1 ->
                                    "--> ${data[24].toInt() and 0xFF} [${data[24].toHex()}]"
                                dataLength - 23 <= 2 -> ""
                                else -> "--> 参数值超过2位！"
                            }
                        } else null

                        val message = "Callback --- 发送数据 ---\naction:${it.action}\ndata:(size->${data?.size})${data?.let { bytes -> getHex(bytes) }}\n[0]起始标志 | [1-4]数据包长度 | [5]命令 | [6]响应 | [7-22]保留 | [23~]数据单元 | [last~2]CRC\n[1-4]    数据长度：$dataLength [${dataSymbol?.let { bytes -> getHex(bytes) }}] 掐头-1 去尾-2\n[5]      命令类型：$actionType [${actionType?.toHex()}]\n[6]      响应状态：$actionResponse [${actionResponse?.toHex()}]\n[7-22]   保留位置：${
                            data?.copyOfRange(
                                7,
                                22
                            )?.let { bytes -> getHex(bytes) }
                        }\n[23$actionContent 数据单元：$actionParam [${actionParam?.toHex()}] $content\n[last~2] CRC：${
                            data?.let { bytes -> getHex(bytes.copyOfRange(bytes.size - 2, bytes.size)) }
                        }"
                        val tag = Thread.currentThread().stackTrace
                            .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                        log(LogLevel.DEBUG, tag, message, null)
                    }
                }
                is CmdState.ReadResponse -> {
                    // 仅在可调试的包中输出详细日志
                    val app: Application = application
                    // As with writes, only the logging is gated on the debuggable flag;
                    // parseCMDResponse below runs in every build.
                    if ((app.packageManager.getApplicationInfo(app.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                        val headBytes = it.headBytes
                        val bodyBytes = it.bodyBytes
                        // Body offsets sit five below frame offsets: body[0] is frame byte 5
                        // (command), body[1] is byte 6 (response) and body[18] is byte 23 (data
                        // unit).
                        val headSymbol = headBytes?.copyOfRange(1, 5) // [head-1-4]
                        val dataLength = headSymbol?.le4toInt() ?: 0
                        // Log padding again; the end index is written as dataLength minus 5
                        // because body offsets are shifted by five.
                        val actionContent = if (dataLength == 23) "]       " else "~${dataLength - 5}]    "
                        val actionType: Byte? = bodyBytes?.get(0) // [body-0]命令类型
                        val actionResponse: Byte? = bodyBytes?.get(1) // [body-1]响应
                        val actionParam: Byte? = bodyBytes?.get(18) // [body-18]

                        if (actionType == CmdCode_HeartBeat) {
                            val tag = Thread.currentThread().stackTrace
                                .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                            log(LogLevel.DEBUG, tag, "Callback --- 心跳回调 ---", null)
                        } else {
                            val content = if (bodyBytes != null) {
                                when {
                                    // Same width rule as for writes, but here the value starts at
                                    // body[19], the byte after the data unit.
                                    dataLength - 23 == 2 ->
                                        "--> ${
                                            bodyBytes.copyOfRange(19, dataLength - 4).le2toInt()
                                        } [${getHex(bodyBytes.copyOfRange(19, dataLength - 4))}]"
                                    dataLength - 23 == 1 ->
                                        "--> ${bodyBytes[19].toInt() and 0xFF} [${bodyBytes[19].toHex()}]"
                                    dataLength - 23 <= 2 -> ""
                                    else -> "--> 参数值超过2位！"
                                }
                            } else null

                            val message = "Callback --- 收到数据 ---\naction:${it.action}\nheadBytes:(size->${headBytes?.size})${
                                headBytes?.let { bytes -> getHex(bytes) }
                            }\nbodyBytes:(size->${bodyBytes?.size})${
                                bodyBytes?.let { bytes -> getHex(bytes) }
                            }\n[head-1-4]       数据长度：$dataLength [${headSymbol?.let { bytes -> getHex(bytes) }}] 掐头-1 去尾-2\n[body-0]         命令类型：$actionType [${actionType?.toHex()}]\n[body-1]         响应状态：$actionResponse [${actionResponse?.toHex()}]\n[body-18$actionContent 数据单元：$actionParam [${actionParam?.toHex()}] $content"
                            val tag = Thread.currentThread().stackTrace
                                .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                            log(LogLevel.DEBUG, tag, message, null)
                        }
                    }
                    // Called for every read response, including heartbeats, so the same body feeds
                    // both the log and the state updates.
                    parseCMDResponse(it.bodyBytes)
                }
            }
        }
    }
    // endregion

    //region handle response
    /**解析单元 <pre>
     * [0]命令类型
     * [1]响应结果（00成功）
     * </pre>
     */
    private fun parseCMDResponse(bodyBytes: ByteArray?) {
        // 内容
        val act = bodyBytes?.firstOrNull() ?: return
        // 结果（是否成功）
        val result = bodyBytes[1] == CMD.Code.SUCCESS
        // A null or empty body returns before this point. result is true only when body[1] equals
        // CMD.Code.SUCCESS. A command byte matching none of the five codes is dropped with no
        // callback.
        if (act == CmdCode_HeartBeat) parseCMDResponseHeartBeat(result, bodyBytes)
        else if (act == CmdCode_SearchParams) parseCMDResponseParam(false, result, bodyBytes) // 查询
        else if (act == CmdCode_SetParams) parseCMDResponseParam(true, result, bodyBytes) // 设置
        else if (act == CmdCode_UploadActions) parseCMDResponseAction(result, bodyBytes) // 上传

        else if (act == CmdCode_Configs) parseCMDResponseConfigs(result, bodyBytes) // 配置
    }

    /**
     * The config reply carries JSON from body[18] up to the last two bytes, which the frame layout
     * marks as CRC. code stays -1 unless the reply succeeded and contains data.result, and only a
     * value of 1 counts as success. A JSON error is printed and reported as failure.
     * handleLoadComplete follows in every case.
     */
    private fun parseCMDResponseConfigs(result: Boolean, bodyBytes: ByteArray) {
        var code = -1
        if (result) {
            val dataBytes = bodyBytes.copyOfRange(18, bodyBytes.size - 2)
            val dataStr = String(dataBytes)
            val message = "info ===$dataStr"
            val tag = Thread.currentThread().stackTrace
                .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
            log(LogLevel.DEBUG, tag, message, null)

            try {
                JSONObject(dataStr).apply {
                    has("pid")

                    if (has("data")) {
                        val jsonData = getJSONObject("data")
                        if (jsonData.has("result")) {
                            code = jsonData.getInt("result")
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        if (code == 1) cmdHandle?.handleSetConfigComplete(true, CmdCode_Configs)
        else cmdHandle?.handleSetConfigComplete(false, CmdCode_Configs)
        cmdHandle?.handleLoadComplete(CmdCode_Configs)
    }

    /**
     * On a successful heartbeat the pulse is fed and Connected is reported again. The counter goes
     * back to its start once it passes 10000, so the index stays bounded. Failed heartbeat replies
     * are ignored.
     */
    private fun parseCMDResponseHeartBeat(result: Boolean, bodyBytes: ByteArray) {
        if (result) {
            CmdService.instance.sendPulseFeed()
            cmdHandle?.handleCmdState(com.lorvono.center.a22x.CmdState.Connected)
            if (Heartbeat.get.heartbeatIndex > 10000) Heartbeat.get.reset()
        }
    }

    /**
     * body[18] names the parameter. A set reply reports load complete, then the result, whether or
     * not it succeeded. A query reply is handled only on success, so failed queries raise no
     * callback.
     */
    private fun parseCMDResponseParam(isSet: Boolean, result: Boolean, bodyBytes: ByteArray) {
        // 内容
        val act = bodyBytes[18]
        // Both bytes are read before branching, so every parameter reply must have at least 21
        // body bytes, set replies included.
        val param1 = bodyBytes[19]
        val param2 = bodyBytes[20]
        if (isSet) {
            cmdHandle?.handleLoadComplete(act)
            cmdHandle?.handleSetConfigComplete(result, act)
        } else {
            // 动作（设备类别）
            if (result) {
                // 设备信息
                when (act) {
                    CmdParam_DeviceInfo -> {
                        // Device info is JSON running from body[19] up to, but not including, the
                        // two trailing CRC bytes.
                        val dataBytes = bodyBytes.copyOfRange(19, bodyBytes.size - 2)
                        val dataStr = String(dataBytes)
                        val message = "deviceInfo $dataStr"
                        val tag = Thread.currentThread().stackTrace
                            .firstOrNull { element -> !element.isIgnorable() }?.getSimpleClassName() ?: ""
                        log(LogLevel.DEBUG, tag, message, null)

                        try {
                            JSONObject(dataStr).apply {
                                // Only the keys present are written to ConfigRepo; a missing key
                                // leaves the stored value untouched.
                                if (has("dev_type")) {
                                    val devTypeStr = getString("dev_type")
                                    ConfigRepo.setDeviceType(devTypeStr)
                                }

                                if (has("dev_mac")) {
                                    val devMacStr = getString("dev_mac")
                                    // Colons become hyphens, so "AA:BB" is stored as "AA-BB".
                                    ConfigRepo.setDeviceMac(devMacStr.replace(":", "-"))
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Runs even when JSON parsing failed, so the handler is always told after
                        // a successful device-info reply.
                        cmdHandle?.handleDeviceInfo()
                    }
                    CmdParam_DeviceDistance -> {
                        // Four little-endian bytes from body[19] to body[22]; for example 10 27 00
                        // 00 gives 0x2710, which is 10000.
                        cmdHandle?.handleDistance(bodyBytes.copyOfRange(19, 23).le4toInt())
                    }
                    else -> {
                        // Any other parameter id stores the two value bytes through
                        // saveConfigFromDevice before the handler is told.
                        act.saveConfigFromDevice(param1, param2)
                        cmdHandle?.handleGetParamComplete(act)
                    }
                }
            }
        }
    }

    /**
     * Every action reply reports load complete for body[18]; only RefreshShutter also reports its
     * success flag.
     */
    private fun parseCMDResponseAction(result: Boolean, bodyBytes: ByteArray) {
        // 指令
        val act = bodyBytes[18]
        cmdHandle?.handleLoadComplete(act)
        when (act) {
            ActionType.RefreshShutter.value -> {
                cmdHandle?.handleResetShutterComplete(result)
            }
        }
    }
    //endregion

    //region send request
    fun getAllConfig(filters: List<Byte> = allConfigFilters) {
        // The default argument is read at call time, so it uses whatever filters were set most
        // recently. Each command that getAllCMD builds goes out through send.
        getAllCMD(filters) { send(it) }
    }

    companion object {
        /**
         * Created on first access under a lock; every later access returns that same object.
         */
        val instance: CMDProcess by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { CMDProcess() }

        // ---------------------------------------------------------------------------------
        internal const val CmdParam_DeviceInfo: Byte = 0x03 // 03:设备信息
        /**
         * Compared with body[18] of successful query replies to choose the device-info or distance
         * branch.
         */
        internal const val CmdParam_DeviceDistance: Byte = 0x05 // 05:距离

        /**
         * Compared with body byte 0 of each response.
         */
        internal const val CmdCode_HeartBeat: Byte = 0x31 // 心跳响应
        internal const val CmdCode_SearchParams: Byte = 0x33 // 参数查询响应
        internal const val CmdCode_SetParams: Byte = 0x34 // 参数设置响应

        internal const val CmdCode_UploadActions: Byte = 0x35 // 动作上传响应
        internal const val CmdCode_Configs: Byte = 0x37 // 配置响应

        // ---------------------------------------------------------------------------------
    }
    // endregion

}
