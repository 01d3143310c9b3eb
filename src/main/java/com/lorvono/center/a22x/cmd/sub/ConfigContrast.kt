/*
 * Builds contrast frames. set(value) records value.value as the data unit, and parse emits a
 * two-byte write request. get() leaves the data unit untouched, and parse emits a one-byte read
 * request. checkCRC_BE runs last on either frame.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigContrast private constructor() : BasicCMD() {

    private constructor(value: ContrastType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: ContrastType): ByteArray {
            return ConfigContrast(value).parse()
        }

        fun get(): ByteArray {
            return ConfigContrast().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        // This check on the stored data unit value is the only thing that chooses between the read
        // frame and the write frame.
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_CONTRAST)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_CONTRAST, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
