/*
 * Tracks play, record, command-channel and thermal states for an A22x session and derives one play
 * state from them, reporting each change to the optional StateHandle. Callers feed command and
 * thermal changes through the public set overloads, which store the value and then drive the
 * private play-state setter; start and stop drive that setter directly. Playing is accepted only
 * once the command channel is connected and the thermal stream is playing. Ending play clears
 * every stored state. Each setter ignores a value equal to the current one, so repeated reports
 * cause no callbacks.
 */
package com.lorvono.center.a22x.process

import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.PlayState
import com.lorvono.center.a22x.RecordState
import com.lorvono.center.a22x.ThermalState
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName

class StateProcess(private var stateHandle: StateHandle? = null) {
    /** 当前录制状态 */
    private var currRecordState: RecordState? = null
    /** 当前播放状态 */
    private var currPlayState: PlayState? = null
    /** 当前指令状态 */
    private var currCmdState: CmdState? = null
    /** 当前红外状态 */
    private var currThermalState: ThermalState? = null

    /** 开始播放 [播放状态：加载中] */
    fun start() {
        set(PlayState.Loading)
    }

    /** 停止播放 [播放状态：播放完毕] */
    fun stop() {
        set(PlayState.PlayEnd)
    }

    /** 是否加载中 */
    fun isLoading() = currPlayState == PlayState.Loading

    /** 是否播放中：播放状态与红外状态均为播放中 */
    fun isPlaying() =
        currPlayState == PlayState.Playing
                && currThermalState == ThermalState.Playing

    /** 是否已结束：所有状态均已重置 */
    fun isPlayEnd() =
        currPlayState == null && currThermalState == null && currCmdState == null

    fun isRecording() = currRecordState == RecordState.Recording

    fun isCmdConnected() = currCmdState == CmdState.Connected

    /** 以调用方类名为标签输出调试日志 */
    private fun logDebug(message: String) {
        // The log tag is the simple class name of the first stack frame not marked ignorable, or
        // an empty string when no frame qualifies.
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }
        log(LogLevel.DEBUG, element?.simpleClassName ?: "", message, null)
    }

    private fun set(state: PlayState) {
        if (currPlayState == state) return
        logDebug("设置播放状态 --- 校验值 --- this=$state | currPlayState=$currPlayState")
        when (state) {
            // Entering loading or ending play both close any recording first, so the handler gets
            // RecordEnd before the play-state callback.
            PlayState.Loading -> {
                set(RecordState.RecordEnd)
            }

            PlayState.PlayEnd -> {
                set(RecordState.RecordEnd)
            }

            PlayState.Playing -> {
                logDebug("设置播放状态 --- 校验所有链接是否已播放 --- currCmdState=$currCmdState | currThermalState=$currThermalState")
                // 只有指令已连接且红外已播放时才切换为播放中，否则继续loading
                if (!(currCmdState == CmdState.Connected && currThermalState == ThermalState.Playing)) {
                    logDebug("设置播放状态 --- 校验不通过，继续loading --- currPlayState=$currPlayState")
                    // The handler is told Loading, but currPlayState keeps its old value. For
                    // example, thermal Playing arriving while the command channel is still
                    // Connecting stays in loading until Connected calls this setter again.
                    stateHandle?.handlePlayState(PlayState.Loading)
                    return
                }
            }

            else -> {}
        }
        logDebug("设置播放状态 --- 开始设置 --- this=$state | currPlayState=$currPlayState")
        currPlayState = state
        stateHandle?.handlePlayState(state)
        if (state == PlayState.PlayEnd) {
            // Clearing after the callback makes isPlayEnd true. The resulting null play state
            // means a later Loading or PlayEnd is not dropped by the equality check.
            resetAllState()
        }
        logDebug("设置播放状态 --- 设置完成 --- this=$state | currPlayState=$currPlayState")
    }

    private fun resetAllState() {
        currPlayState = null
        currThermalState = null
        currRecordState = null
        currCmdState = null
        logDebug("重置所有状态完成")
    }

    fun set(state: RecordState) {
        if (currRecordState == state) return
        logDebug("设置录制状态 --- this=$state | currRecordState=$currRecordState")
        currRecordState = state
        stateHandle?.handleRecord(state)
    }

    fun set(state: CmdState) {
        if (currCmdState == state) return
        logDebug("设置CMD状态 --- this=$state | currCmdState=$currCmdState")
        currCmdState = state
        stateHandle?.handleCmd(state)

        // The handler hears the new command state before the play-state cascade. Unconnected ends
        // play, which resets this field back to null.
        when (currCmdState) {
            CmdState.Connecting -> {
                set(PlayState.Loading)
            }

            CmdState.Connected -> {
                set(PlayState.Playing)
            }

            CmdState.Unconnected -> {
                set(PlayState.PlayEnd)
            }

            else -> {}
        }
    }

    fun set(state: ThermalState) {
        if (currThermalState == state) return
        logDebug("设置红外状态 --- this=$state | currThermalState=$currThermalState")
        currThermalState = state

        // There is no handler callback for thermal state, so its changes surface only through the
        // derived play state.
        when (state) {
            ThermalState.Prepared -> {
                set(PlayState.Loading)
            }

            ThermalState.Playing -> {
                set(PlayState.Playing)
            }

            ThermalState.PlayEnd -> {
                set(PlayState.PlayEnd)
            }

            else -> {}
        }
    }
}
