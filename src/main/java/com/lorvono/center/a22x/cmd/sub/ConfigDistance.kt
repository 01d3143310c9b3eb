/*
 * Builds only a read request for the distance value. The single CONFIG_DISTANCE byte goes through
 * setCommandUnit2Get, and checkCRC_BE is called once the payload is in place.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigDistance private constructor() : BasicCMD() {
    companion object {
        fun get(): ByteArray {
            return ConfigDistance().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd = byteArrayOf(CMD.Param.CONFIG_DISTANCE)
        val cmdPack = createByteArray(cmd.size)
        setCommandUnit2Get(cmdPack, cmd)
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
