/*
 * Reads or writes the hotspot-tracking setting. parse chooses between setCommandUnit2Get and
 * setCommandUnit2Set by whether a data unit value was stored, then applies checkCRC_BE to the
 * finished buffer.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigHotspotTracking private constructor() : BasicCMD() {
    private constructor(value: HotspotTrackingType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: HotspotTrackingType): ByteArray {
            return ConfigHotspotTracking(value).parse()
        }

        fun get(): ByteArray {
            return ConfigHotspotTracking().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_HOTSPOT_TRACKING)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            // The payload here is two bytes, the id and then the value, so createByteArray is
            // given 2 rather than 1.
            cmd = byteArrayOf(CMD.Param.CONFIG_HOTSPOT_TRACKING, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
