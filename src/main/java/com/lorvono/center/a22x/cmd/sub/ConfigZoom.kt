/*
 * Builds the frame that sets or queries the zoom. set stores the ZoomType value as the data unit
 * and get leaves it unset. parse then picks the frame layout from that data unit.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

class ConfigZoom private constructor() : BasicCMD() {

    companion object {
        /**
         * 命令描述: 设置变焦
         * 方向: 发送给 采集端
         * 回复: 返回 变焦
         */
        fun set(value: ZoomType): ByteArray = ConfigZoom(value).parse()

        /**
         * 命令描述: 获取变焦
         * 方向: 发送给 采集端
         * 回复: 返回 变焦
         */
        fun get(): ByteArray = ConfigZoom().parse()
    }

    private constructor(value: ZoomType) : this() {
        setDataUnitValue(value.value)
    }


    override fun parse(): ByteArray {
        val commandPart: ByteArray
        val byteArray: ByteArray
        if (isDefaultDataUnitValue()) {
            commandPart = byteArrayOf(CMD.Param.CONFIG_ZOOM)
            byteArray = createByteArray(1)
            setCommandUnit2Get(byteArray, commandPart)
        } else {
            // ZoomType values start at 0 for 1X, so X3 sends a value byte of 2 after the parameter
            // byte.
            commandPart = byteArrayOf(CMD.Param.CONFIG_ZOOM, getDataUnitValue().toByte())
            byteArray = createByteArray(2)
            setCommandUnit2Set(byteArray, commandPart)
        }

        // The CRC step runs only after the command unit has been written into the buffer.
        checkCRC_BE(byteArray)

        return byteArray
    }
}
