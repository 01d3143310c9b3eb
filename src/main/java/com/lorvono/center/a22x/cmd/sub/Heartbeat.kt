/*
 * Keeps one shared heartbeat command whose counter starts at 1. plus advances the counter and
 * reset restores it. parse sends the current count as a single byte.
 */
package com.lorvono.center.a22x.cmd.sub

import com.ralbenex.hti.module.cmd.BasicCMD

class Heartbeat private constructor() : BasicCMD() {

    companion object {
        val get: Heartbeat by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { Heartbeat() }
    }

    var heartbeatIndex = 1
        private set

    fun reset() {
        heartbeatIndex = 1
    }

    fun plus() {
        heartbeatIndex += 1
    }

    override fun parse(): ByteArray {
        // toByte keeps only the low eight bits, so a count of 256 is sent as 0.
        val commandPart = byteArrayOf(heartbeatIndex.toByte())
        val byteArray = createByteArray(1).apply {
            setCommandUnit2Heartbeat(this, commandPart)
        }
        checkCRC_BE(byteArray)

        return byteArray
    }
}
