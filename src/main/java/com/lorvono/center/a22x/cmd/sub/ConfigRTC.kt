package com.lorvono.center.a22x.cmd.sub

import com.lorvono.center.a22x.cmd.CMD
import com.ralbenex.hti.module.cmd.BasicCMD
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.toDateTime

class ConfigRTC : BasicCMD() {

    companion object {
        /**
         * 命令描述: 设置 RTC 时间
         * 方向: 发送给 采集端
         * 回复: 返回 设置RTC时间
         */
        fun set() = ConfigRTC().parse()
    }

    /**
     * The time is fixed at construction, so parse sends that moment, not the send time.
     */
    private val currDateTime: String

    init {
        getDataUnitValue()
        // This pattern always gives 15 characters, digits and a dash, so 15 one-byte body bytes.
        currDateTime = System.currentTimeMillis().toDateTime("yyyyMMdd-HHmmss")
        // tag is the simple class name of the first caller frame that is not ignorable
        val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
        log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "sync rtc $currDateTime", null)
    }

    override fun parse(): ByteArray {
        // With Kotlin's default UTF-8, each digit or dash is one byte.
        val data = currDateTime.toByteArray()
        val byteArray = createByteArray(data.size).apply {
            setCommandUnit(this, CMD.Type.RTC, data)
        }
        // CRC goes last; any later change to the frame would make it invalid.
        checkCRC_BE(byteArray)

        return byteArray
    }
}
