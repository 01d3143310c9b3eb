/*
 * Callback contract for the thermal stream: it receives state changes, frame bytes with their
 * width and height, and player error codes, and answers playing, loading and ended queries.
 */
package com.lorvono.center.a22x.process

import com.lorvono.center.a22x.ThermalState

interface ThermalHandle {
    /** A22x热成像设置新的状态 */
    fun handleThermalState(state: ThermalState)

    /** 发送获取到的渲染数据 */
    fun handleThermalBytes(bytes: ByteArray, width: Int, height: Int)

    fun handlePlayerError(code: Int)

    /** 是否播放中 */
    fun isPlaying(): Boolean

    /** 是否加载中 */
    fun isLoading(): Boolean

    /** 请求访问渲染任务是否中断 */
    fun isPlayEnd(): Boolean

}
