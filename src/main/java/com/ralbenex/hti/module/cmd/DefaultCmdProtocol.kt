/*
 * Builds and measures frames for the command channel. createByteArray allocates a zeroed frame and
 * writes a marker byte and a four-byte size; setCommandUnit then writes the command byte and data
 * unit into it; bodyLength recovers the body length from a received header. Callers must size the
 * frame with createByteArray from the data unit's length before calling setCommandUnit, because
 * the data is copied to a fixed offset.
 */
package com.ralbenex.hti.module.cmd

import com.ralbenex.libs.util.le4toInt
import java.nio.ByteOrder

class DefaultCmdProtocol : ICmdProtocol {

    private fun setDataUnit(data: ByteArray, dataUnit: ByteArray) {
        var i = 0
        // Data starts at index 23, after the 5 header bytes, the command byte and 17 bytes this
        // class leaves zero; a data unit longer than the frame allows throws
        // ArrayIndexOutOfBoundsException.
        dataUnit.forEach { data[6 + 17 + i++] = it }
    }

    override fun headerLength(): Int {
        return 0x05 // package header = 5 byte[]
    }

    override fun bodyLength(header: ByteArray?, byteOrder: ByteOrder): Int {
        // Returns 0 for a missing or wrongly sized header, and also when the size field is below
        // 2.
        if (header == null || header.size != headerLength()) return 0
        val packageSize = header.copyOfRange(1, headerLength()).le4toInt()
        return if (packageSize < 2) 0
        else packageSize - 2 // body length = package size - 2
    }

    override fun createByteArray(dataUnitLength: Int): ByteArray {
        // Example: a 4-byte data unit gives a 29-byte frame and a size field of 26, and bodyLength
        // on that header returns 24, the frame length minus the header.
        val data = ByteArray(headerLength() + 2 + 18 + dataUnitLength)
        data[0] = 0xFB.toByte()
        val size = dataUnitLength + 18 + 2 + 2
        // The size is stored least significant byte first, in bytes 1 to 4.
        data[1] = (size and 0xFF).toByte()
        data[2] = (size shr 8 and 0xFF).toByte()
        data[3] = (size shr 16 and 0xFF).toByte()
        data[4] = (size shr 24 and 0xFF).toByte()
        return data
    }

    override fun setCommandUnit(data: ByteArray, command: CommandUnit) {
        when (command) {
            is CommandUnit.Set -> {
                data[headerLength()] = 0x34.toByte()
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Get -> {
                data[headerLength()] = 0x33.toByte()
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Action -> {
                data[headerLength()] = 0x35.toByte()
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Heartbeat -> {
                data[headerLength()] = 0x31.toByte()
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.ConfigsCmd -> {
                data[headerLength()] = 0x37.toByte()
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Customize -> {
                // Customize supplies its own command byte, which is written as is.
                data[headerLength()] = command.commandUnit
                setDataUnit(data, command.dataUnit)
            }
        }
    }
}
