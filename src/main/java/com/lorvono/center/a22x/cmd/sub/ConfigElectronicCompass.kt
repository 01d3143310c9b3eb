/*
 * Builds electronic-compass frames, with the companion creating a new instance per call. set(type)
 * stores type.value before parse runs. parse then emits either a read holding just
 * CONFIG_ELECTRONIC_COMPASS or a write holding that id and the value byte.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigElectronicCompass private constructor() : BasicCMD() {

    private constructor(value: ElectronicCompassType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: ElectronicCompassType): ByteArray {
            return ConfigElectronicCompass(value).parse()
        }

        fun get(): ByteArray {
            return ConfigElectronicCompass().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        // get() never calls setDataUnitValue, and this check is what separates its read frame from
        // the write frame that set produces.
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_ELECTRONIC_COMPASS)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_ELECTRONIC_COMPASS, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
