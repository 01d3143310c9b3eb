/*
 * Receives command-channel, play and record state changes, as reported by StateProcess through its
 * optional handler.
 */
package com.lorvono.center.a22x.process

import com.lorvono.center.a22x.CmdState
import com.lorvono.center.a22x.PlayState
import com.lorvono.center.a22x.RecordState

interface StateHandle {
    fun handleCmd(state: CmdState)

    fun handlePlayState(state: PlayState)

    fun handleRecord(state: RecordState)
}
