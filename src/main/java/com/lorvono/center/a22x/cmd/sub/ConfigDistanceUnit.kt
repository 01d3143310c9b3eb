/*
 * Reads or writes the distance unit. parse builds either a one-byte get frame or a two-byte set
 * frame, depending on whether a data unit value was stored, then calls checkCRC_BE on it.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigDistanceUnit private constructor() : BasicCMD() {

    private constructor(value: DistanceUnit) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: DistanceUnit): ByteArray {
            return ConfigDistanceUnit(value).parse()
        }

        fun get(): ByteArray {
            return ConfigDistanceUnit().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_DISTANCE_UNIT)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            // The unit's value is narrowed with toByte(), so only its low 8 bits are placed in the
            // payload.
            cmd = byteArrayOf(CMD.Param.CONFIG_DISTANCE_UNIT, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
