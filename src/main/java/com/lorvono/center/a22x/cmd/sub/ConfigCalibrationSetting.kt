/*
 * Builds calibration-setting frames. get() yields a one-byte read request, and set(value) stores
 * the step's Int through setDataUnitValue, which parse then sends after the
 * CONFIG_CALIBRATION_SETTING id as a write request. Each call uses a new instance, so nothing
 * carries over between calls.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

@Suppress("unused")
class ConfigCalibrationSetting private constructor() : BasicCMD() {

    private constructor(value: CalibrationSettingType) : this() {
        setDataUnitValue(value.value)
    }

    companion object {
        fun set(value: CalibrationSettingType): ByteArray {
            return ConfigCalibrationSetting(value).parse()
        }

        fun get(): ByteArray {
            return ConfigCalibrationSetting().parse()
        }
    }

    override fun parse(): ByteArray {
        val cmd: ByteArray
        val cmdPack: ByteArray
        if (isDefaultDataUnitValue()) {
            cmd = byteArrayOf(CMD.Param.CONFIG_CALIBRATION_SETTING)
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Get(cmdPack, cmd)
        } else {
            // For X15 the payload is [CONFIG_CALIBRATION_SETTING, 15]. Every step from 0 to 30
            // passes through toByte() unchanged.
            cmd = byteArrayOf(CMD.Param.CONFIG_CALIBRATION_SETTING, getDataUnitValue().toByte())
            cmdPack = createByteArray(cmd.size)
            setCommandUnit2Set(cmdPack, cmd)
        }
        checkCRC_BE(cmdPack)
        return cmdPack
    }
}
