/*
 * Builds the frame that sets or queries the scene. set stores the SceneType value as the data unit
 * and get leaves it unset. parse then picks the frame layout from that data unit.
 */
package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD

class ConfigScene private constructor() : BasicCMD() {

    companion object {
        /**
         * 命令描述: 设置场景
         * 方向: 发送给 采集端
         * 回复: 返回 设置场景
         */
        fun set(value: SceneType): ByteArray = ConfigScene(value).parse()

        /**
         * 命令描述: 获取场景
         * 方向: 发送给 采集端
         * 回复: 返回 设置场景
         */
        fun get(): ByteArray = ConfigScene().parse()
    }

    private constructor(value: SceneType) : this() {
        setDataUnitValue(value.value)
    }


    override fun parse(): ByteArray {
        val commandPart: ByteArray
        val byteArray: ByteArray
        if (isDefaultDataUnitValue()) {
            commandPart = byteArrayOf(CMD.Param.CONFIG_SCENE)
            byteArray = createByteArray(1)
            setCommandUnit2Get(byteArray, commandPart)
        } else {
            // The set layout is the parameter byte followed by the scene value, so Forest gives a
            // value byte of 2.
            commandPart = byteArrayOf(CMD.Param.CONFIG_SCENE, getDataUnitValue().toByte())
            byteArray = createByteArray(2)
            setCommandUnit2Set(byteArray, commandPart)
        }

        // The CRC step runs only after the command unit has been written into the buffer.
        checkCRC_BE(byteArray)

        return byteArray
    }
}
