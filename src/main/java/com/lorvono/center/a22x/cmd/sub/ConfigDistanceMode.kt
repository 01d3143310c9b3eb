/*
 * Reads or writes the distance mode. get() builds a request holding only CONFIG_DISTANCE_MODE.
 * set(mode) stores mode.value, so parse appends it as a second byte and uses setCommandUnit2Set
 * instead.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigDistanceMode private constructor() : BasicCMD() {

    private constructor(value: DistanceMode) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: DistanceMode): ByteArray {
            return ConfigDistanceMode(value).parse()
        }

        fun get(): ByteArray {
            return ConfigDistanceMode().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_DISTANCE_MODE)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_DISTANCE_MODE, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        // This is called only after either branch has written its command unit, so it operates on
        // the complete frame.
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
