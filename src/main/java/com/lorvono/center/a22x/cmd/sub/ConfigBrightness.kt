/*
 * Builds brightness frames from a fresh instance on each call. get() leaves the data unit unset
 * and produces a read request holding only CONFIG_BRIGHTNESS. set(value) stores value.value first,
 * so parse writes the id plus that value through setCommandUnit2Set.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigBrightness private constructor() : BasicCMD() {

    private constructor(value: BrightnessType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: BrightnessType): ByteArray {
            return ConfigBrightness(value).parse()
        }

        fun get(): ByteArray {
            return ConfigBrightness().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_BRIGHTNESS)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            // toByte() keeps only the low 8 bits of the stored value. The set payload is two
            // bytes, while the get payload is one.
            cmd = byteArrayOf(CMD.Param.CONFIG_BRIGHTNESS, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
