/*
 * Builds the frame that sets or queries the RAV mode. set stores the enum value as the data unit
 * and get leaves it unset. parse then picks the frame layout from that data unit.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

class ConfigRAV private constructor() : BasicCMD() {

    companion object {
        /**
         * 命令描述: 设置 RAV 模式
         * 方向: 发送给 采集端
         * 回复: 返回 设置RAV模式
         */
        fun set(value: RAVType): ByteArray = ConfigRAV(value).parse()

        /**
         * 命令描述: 获取 RAV 模式
         * 方向: 发送给 采集端
         * 回复: 返回 设置RAV模式
         */
        fun get(): ByteArray = ConfigRAV().parse()
    }

    private constructor(value: RAVType) : this() {
        setDataUnitValue(value.value)
    }


    override fun parse(): ByteArray {
        val commandPart: ByteArray
        val byteArray: ByteArray
        if (isDefaultDataUnitValue()) {
            commandPart = byteArrayOf(CMD.Param.CONFIG_RAV)
            byteArray = createByteArray(1)
            setCommandUnit2Get(byteArray, commandPart)
        } else {
            // The set layout is the parameter byte followed by the mode value, so MANUAL gives a
            // value byte of 2.
            commandPart = byteArrayOf(CMD.Param.CONFIG_RAV, getDataUnitValue().toByte())
            byteArray = createByteArray(2)
            setCommandUnit2Set(byteArray, commandPart)
        }

        // The CRC step runs only after the command unit has been written into the buffer.
        checkCRC_BE(byteArray)

        return byteArray
    }
}
