/*
 * Derives a message's body length from its four-byte header, returning zero when the header or
 * byte order is null or the header is too short.
 */
package com.ralbenex.libs.tcp.interfaces.default_

import com.ralbenex.libs.tcp.core.protocol.IReaderProtocol

import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Description: Reader 协议的默认实现
 */
class DefaultReaderProtocol : IReaderProtocol {
    override fun getBodyLength(header: ByteArray?, byteOrder: ByteOrder?): Int {
        if (header == null || byteOrder == null) return 0

        return if (header.size < headerLength) {
            //头信息错误
            0
        } else {
            ByteBuffer.wrap(header).run {
                order(byteOrder)
                // Reads only the first four bytes, so in big-endian order 00 00 01 00 gives 256.
                int
            }
        }
    }

    override fun getHeaderLength(): Int = 4
}
