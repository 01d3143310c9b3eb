/*
 * Builds and reads command frames. createByteArray must come first: it sizes the buffer from the
 * data-unit length and writes the start byte, a four-byte length and a fixed byte. setCommandUnit
 * then writes the command byte at index 5 and copies the data unit from index 23. bodyLength turns
 * a received 5-byte header back into the number of bytes that follow it.
 */
package com.lorvono.center.a22x.cmd

import com.ralbenex.hti.module.cmd.CommandUnit
import com.ralbenex.hti.module.cmd.ICmdProtocol
import com.ralbenex.libs.util.le4toInt
import java.nio.ByteOrder

class CmdProtocol : ICmdProtocol {
    /**
     * The start byte plus the four length bytes.
     */
    override fun headerLength(): Int = 5

    override fun bodyLength(header: ByteArray?, byteOrder: ByteOrder): Int {
        val headerBytes = header ?: return 0
        // A missing or wrongly sized header yields 0.
        if (headerBytes.size != 5) return 0
        // Undoes createByteArray: a 4-byte data unit stores 26, so this returns 24, and 5 + 24 is
        // the full 29-byte frame.
        return headerBytes.copyOfRange(1, 5).le4toInt() - 2
    }

    // The data unit starts at index 23
    private fun setDataUnit(data: ByteArray, dataUnit: ByteArray) {
        // Throws ArrayIndexOutOfBoundsException unless data holds at least 23 + dataUnit.size
        // bytes.
        var i = 5 + 1 + 17
        dataUnit.forEach {
            data[i++] = it
        }
    }

    override fun setCommandUnit(data: ByteArray, command: CommandUnit) {
        when (command) {
            is CommandUnit.Set -> {
                // Index 5 is the command byte, right after the header.
                data[4 + 1] = CMD.Type.SET_PARAM
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Get -> {
                data[4 + 1] = CMD.Type.GET_PARAM
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Action -> {
                data[4 + 1] = CMD.Type.ACTION
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Heartbeat -> {
                data[4 + 1] = CMD.Type.HEART_BEAT
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.ConfigsCmd -> {
                data[4 + 1] = CMD.Type.SET_CONFIGS
                setDataUnit(data, command.dataUnit)
            }
            is CommandUnit.Customize -> {
                // Customize supplies its own command byte instead of a CMD.Type value.
                data[4 + 1] = command.commandUnit
                setDataUnit(data, command.dataUnit)
            }
        }
    }

    override fun createByteArray(dataUnitLength: Int): ByteArray {
        return ByteArray(5 + 20 + dataUnitLength).apply {
            // 帧头，1ByteArray
            this[0] = 0XFB.toByte()
            // 数据长度，4ByteArray
            val size = 20 + 1 + 1 + dataUnitLength
            // The length is written low byte first, e.g. a 4-byte data unit gives size 26, stored
            // as 1A 00 00 00.
            this[1] = (size and 0xFF).toByte()
            this[2] = ((size shr 8) and 0xFF).toByte()
            this[3] = ((size shr 16) and 0xFF).toByte()
            this[4] = ((size shr 24) and 0xFF).toByte()
            // 固定帧头，1ByteArray
            this[6] = 0x1f
        }
    }
}
