/*
 * Builds icon-occlusion frames. get() gives a one-byte read request holding CONFIG_ICON_OCCLUSION.
 * set(type) gives a write request whose second byte is type.value narrowed by toByte().
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigIconOcclusion private constructor() : BasicCMD() {

    private constructor(value: IconOcclusionType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: IconOcclusionType): ByteArray {
            return ConfigIconOcclusion(value).parse()
        }

        fun get(): ByteArray {
            return ConfigIconOcclusion().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_ICON_OCCLUSION)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_ICON_OCCLUSION, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        // This stays after both branches so that it runs on whichever frame the branch produced.
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
