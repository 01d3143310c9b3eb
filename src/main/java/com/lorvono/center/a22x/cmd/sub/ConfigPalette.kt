/*
 * Reads or writes the palette. set(type) stores type.value as the data unit. parse turns that into
 * [CONFIG_PALETTE, value] for setCommandUnit2Set, or into just [CONFIG_PALETTE] for
 * setCommandUnit2Get when nothing was stored.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigPalette private constructor() : BasicCMD() {

    /**
     * Delegates to the no-arg constructor first, then records the palette value that parse later
     * reads back.
     */
    private constructor(value: PaletteType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: PaletteType): ByteArray {
            return ConfigPalette(value).parse()
        }

        fun get(): ByteArray {
            return ConfigPalette().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_PALETTE)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            cmd = byteArrayOf(CMD.Param.CONFIG_PALETTE, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
