/*
 * Holds top-level helpers that read an asset file as text, list the device's non-loopback IPv4
 * addresses, probe for a free TCP port and recognize a discovery reply. parseXML pulls the device
 * type and address out of the reply by plain substring search. It then passes the address through
 * deRtspUrl, which turns hex text into characters and transforms each one with a bit rotation and
 * an XOR.
 */
package com.lorvono.center.a22x.util

import com.lorvono.center.a22x.onvif.RemoteDevice
import com.ralbenex.libs.util.getApplication
import java.io.IOException
import java.net.Inet6Address
import java.net.NetworkInterface
import java.net.ServerSocket

fun getAssetFileString(file: String) = when {
    file.isEmpty() -> ""
    else -> try {
        // Reads available() bytes in one read call and decodes them as UTF-8; an empty name or any
        // exception gives an empty string.
        getApplication().assets.open(file).use { stream ->
            String(ByteArray(stream.available()).apply { stream.read(this) })
        }
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**获取本机 ip*/
@Suppress("unused")
fun getNetAvailableAddresses(): List<String> {
    val addrList: MutableList<String> = mutableListOf()
    try {
        // 枚举网卡
        for (intf in NetworkInterface.getNetworkInterfaces().toList()) {
            // 枚举IP地址
            for (addr in intf.inetAddresses.toList()) {
                if (addr !is Inet6Address) {
                    val sAddr = addr.hostAddress
                    // 得到IPV4地址
                    if (sAddr != null && sAddr.isNotEmpty() && sAddr != "127.0.0.1") {
                        addrList.add(sAddr)
                    }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return addrList
}

/**端口占用*/
fun isPortInUse(port: Int): Boolean {
    return try {
        // A port counts as free when a ServerSocket can bind to it, and any IOException from
        // binding is taken to mean it is in use. Port 0 binds to an ephemeral port and so reports
        // as free.
        val serverSocket = ServerSocket(port)
        try {
            serverSocket.close()
            false // 未被占用
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    } catch (e: IOException) {
        e.printStackTrace()
        true // 被占用
    }
}

/**获取一个可用的端口*/
fun getAvailablePort(seed: Int): Int {
    // Returns the first port from seed up to 65535 for which isPortInUse is false, or -1 if
    // there is none.
    var p = seed
    // For a seed of 8000 with ports 8000 and 8001 bound, the loop returns 8002.
    while (p <= 0xFFFF) {
        if (!isPortInUse(p)) return p
        p++
    }
    return -1
}

/**解析xml*/
fun parseXML(host: String?, xml: String?): RemoteDevice? {
    if (host.isNullOrEmpty() || xml.isNullOrEmpty()) return null
    if (!(xml.indexOf("<wsdd:Types>") >= 0 && xml.indexOf("</wsdd:Types>") >= 0)) return null

    // Takes the text between the first opening Types tag and the first closing one; it must equal
    // xh:IrDevice exactly, with no whitespace trimmed.
    val wsddTypes = xml.substring(xml.indexOf("<wsdd:Types>") + "<wsdd:Types>".length, xml.indexOf("</wsdd:Types>"))
    if (wsddTypes.isEmpty() || wsddTypes != "xh:IrDevice") return null

    if (!(xml.indexOf("<wsdd:XAddrs>") >= 0 && (xml.indexOf("</wsdd:XAddrs>") >= 0))) return null
    val wsddXAddrs = xml.substring(xml.indexOf("<wsdd:XAddrs>") + "<wsdd:XAddrs>".length, xml.indexOf("</wsdd:XAddrs>"))
    if (wsddXAddrs.isEmpty()) return null
    // The XAddrs text goes through deRtspUrl, and a blank result rejects the reply.
    val deXAddrs = deRtspUrl(wsddXAddrs)
    if (deXAddrs.trim().isEmpty()) return null
    return RemoteDevice(host, deXAddrs)
}

private fun deRtspUrl(enc: String): String {
    // 解码,先将16进制的换成ascii码,[如果第一个数是字母;减去55得十位,数字:减48得十位.如果第二个数是字母;减去55得个位,数字:减48得个位]
    val dec = CharArray(enc.length / 2)
    var i = 0
    while (i < enc.length) {
        // Each pair of characters becomes one char. For 4A, '4' is 52 minus 48, giving 4, and 'A'
        // is 65 minus 55, giving 10, so the char is 0x4A. The 0xF mask makes lowercase letters
        // work too: 'a' is 97, minus 55 is 42, and masked it is 10.
        dec[i / 2] = (((enc[i].code - if (enc[i].code < 65) 48 else 55) and 0xF shl 4) or ((enc[i + 1].code - if (enc[i + 1].code < 65) 48 else 55) and 0xF)).toChar()
        i += 2
    }
    // 统一,循环左移3位
    for (j in 0 until enc.length / 2) {

        // 8位循环左移3位
        dec[j] = (dec[j].code shl 3 and 0xF8 or (dec[j].code shr 5 and 7)).toChar()

        // 异或90得正确的ASCII码
        dec[j] = (dec[j].code xor 90).toChar()
    }
    //解码完成
    return String(dec)
}
