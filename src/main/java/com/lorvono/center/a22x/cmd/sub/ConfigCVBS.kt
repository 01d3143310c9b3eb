/*
 * Builds only a read request for the CVBS setting. The one-byte payload CONFIG_CVBS goes through
 * setCommandUnit2Get into a buffer sized by createByteArray, and checkCRC_BE runs on the result.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigCVBS private constructor() : BasicCMD() {

    companion object {
        fun get(): ByteArray {
            return ConfigCVBS().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd = byteArrayOf(CMD.Param.CONFIG_CVBS)
        val cmdPack = createByteArray(cmd.size)
        setCommandUnit2Get(cmdPack, cmd)
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
