/*
 * Turns a discovery reply into a RemoteDevice, requiring a wsdd:Types value of exactly xh:IrDevice
 * and decoding the wsdd:XAddrs text into the stream address; any missing or empty piece gives
 * null.
 */
package com.ralbenex.hti.module.basic2.search

/**
 * @Description 用于解析远程设备
 */
internal object RemoteDeviceParser {
    /**
     * 解析远程设备，如果符合线程内使用的特定规则，就返回相应的设备，否则返回null
     *
     * @param host 设备的ip地址
     * @param xml  设备的响应数据
     * @return 返回已解析的设备
     */
    fun parse(host: String?, xml: String?): RemoteDevice? {
        if (host.isNullOrEmpty()) return null
        if ((xml.isNullOrEmpty()) || xml.indexOf("<wsdd:Types>") < 0 || xml.indexOf("</wsdd:Types>") < 0) return null

        val types = xml.substring(xml.indexOf("<wsdd:Types>") + "<wsdd:Types>".length, xml.indexOf("</wsdd:Types>"))
        if (types.isEmpty()) return null
        if (types != "xh:IrDevice") return null

        if (xml.indexOf("<wsdd:XAddrs>") < 0 || xml.indexOf("</wsdd:XAddrs>") < 0) return null
        val xAddrs = xml.substring(xml.indexOf("<wsdd:XAddrs>") + "<wsdd:XAddrs>".length, xml.indexOf("</wsdd:XAddrs>"))
        if (xAddrs.isEmpty()) return null

        val rtspUrl = deRtspUrl(xAddrs)
        if (rtspUrl.trim().isEmpty()) return null

        return RemoteDevice(host, rtspUrl)
    }

    private fun deRtspUrl(enc: String): String {
        // Each character pair yields one output character.
        val result = CharArray(enc.length / 2)
        var i = 0
        while (i < enc.length) {
            val c = enc[i]
            // 字母按固定偏移还原，数字按后一位字符计算偏移
            val offset = if (c < 'A') {
                val next = enc[i + 1]
                next.code - (if (next < 'A') 0 else 55)
            } else 55
            result[i / 2] = (c.code - offset).toChar()
            i += 2
        }
        i = 0
        while (i < enc.length / 2) {
            // Rotates the low byte left by 3 bits, then XORs with 'Z'; 36 becomes 33, then 123.
            result[i] = ((result[i].code shl 3 and 0xF8 or (result[i].code shr 5 and 0x7)).toChar())
            result[i] = result[i].code.xor('Z'.code).toChar()
            i++
        }
        return String(result)
    }
}
