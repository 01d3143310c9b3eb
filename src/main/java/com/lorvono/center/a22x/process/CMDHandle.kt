package com.lorvono.center.a22x.process

import com.lorvono.center.a22x.CmdState

/**
 * Callbacks for the A22x thermal imager command channel; each result names its parameter or
 * command by its raw code byte.
 */
interface CMDHandle {
    /** A22x热成像连接状态改变 */
    fun handleCmdState(state: CmdState)

    /** A22x热成像查询设备信息 */
    fun handleDeviceInfo()

    /** A22x热成像连接失败 */
    fun handleConnectFailed()

    /** A22x热成像加载完成 */
    fun handleLoadComplete(param: Byte)

    /** A22x热成像重置快门完成 */
    fun handleResetShutterComplete(success: Boolean)

    /** A22x热成像更新距离数据 */
    fun handleDistance(distance: Int)

    /** A22x热成像获取参数完成 */
    fun handleGetParamComplete(param: Byte)

    /** A22x热成像设置参数完成 */
    fun handleSetConfigComplete(success: Boolean, param: Byte)

    fun handleDisconnect()
}
