/*
 * Turns one discovery reply into a RemoteDevice. It checks that the text inside the first
 * wsdd:Types pair is xh:IrDevice, takes the text inside the first wsdd:XAddrs pair, decodes it
 * with deRtspUrl and pairs the result with the sender's host. A null or empty input, a missing
 * tag, a wrong type or a blank decoded address all give null, and the caller then drops that
 * reply.
 */
package com.ralbenex.hti.module.basic.search

object RemoteDeviceParser {

    fun parse(host: String?, xml: String?): RemoteDevice? {
        if (host.isNullOrEmpty()) return null
        if (xml.isNullOrEmpty()) return null

        val startMark_dev = "<wsdd:Types>"
        val endMark_dev = "</wsdd:Types>"
        if (xml.indexOf(startMark_dev) < 0 || xml.indexOf(endMark_dev) < 0) {
            return null
        }
        // The text between the first start mark and the first end mark must equal the type
        // exactly, because nothing is trimmed, so surrounding whitespace also rejects the reply.
        val typeDev = xml.substring(xml.indexOf(startMark_dev) + startMark_dev.length, xml.indexOf(endMark_dev))
        if (typeDev.isEmpty() || typeDev != "xh:IrDevice") {
            return null
        }

        val startMark_rtsp = "<wsdd:XAddrs>"
        val endMark_rtsp = "</wsdd:XAddrs>"
        if (xml.indexOf(startMark_rtsp) < 0 || xml.indexOf(endMark_rtsp) < 0) {
            return null
        }
        val deRtsp = xml.substring(xml.indexOf(startMark_rtsp) + startMark_rtsp.length, xml.indexOf(endMark_rtsp))
        if (deRtsp.isEmpty()) {
            return null
        }

        val rtsp = deRtspUrl(deRtsp)
        if (rtsp.trim().isEmpty()) {
            return null
        }

        return RemoteDevice(host, rtsp)
    }

    /**
     * Decodes in two passes over the same output array, so the result is always half the input
     * length.
     */
    private fun deRtspUrl(enc: String): String {
        val source = enc.toCharArray()
        val dec = CharArray(source.size / 2)
        // 每两个字符还原为一个字符
        for (i in source.indices step 2) {
            val mixChar1 = source[i]
            // A first character at or above 'A' gets a fixed offset of 0x37. Otherwise the second
            // character's value is the offset, less 0x37 when that character is at or above 'A'.
            val offset = if (mixChar1 < 'A') {
                val mixChar2 = source[i + 1]
                mixChar2.code - (if (mixChar2 < 'A') 0 else 0x37)
            } else {
                0x37
            }
            dec[i / 2] = (mixChar1.code - offset).toChar()
        }
        // 低 8 位循环左移 3 位后异或 0x5a
        for (i in dec.indices) {
            val c = dec[i].code
            // Bits 5 to 7 move down to bits 0 to 2 and bits 0 to 4 move up to bits 3 to 7, so any
            // bits above the low byte are lost before the xor.
            dec[i] = (((c shr 5) and 7 or ((c shl 3) and 0xf8)) xor 0x5a).toChar()
        }
        return String(dec)
    }

}
