/*
 * Serializes a ConfigSettingsJson to JSON text and wraps those bytes in a configs command frame
 * sized to the text length, then applies the CRC step.
 */
package com.lorvono.center.a22x.cmd.sub

import com.ralbenex.hti.module.cmd.BasicCMD

class ConfigSettings(private val configs: ConfigSettingsJson) : BasicCMD() {

    companion object {
        /**
         * 命令描述: 设置配置
         * 方向: 发送给 采集端
         * 回复: 无
         */
        fun set(configs: ConfigSettingsJson) = ConfigSettings(configs).parse()
    }


    override fun parse(): ByteArray {
        // Kotlin encodes the text as UTF-8.
        val data = configs.toJsonString().toByteArray()

        val byteArray = createByteArray(data.size).apply {
            setCommandUnit2Configs(this, data)
        }
        checkCRC_BE(byteArray)

        return byteArray
    }
}
