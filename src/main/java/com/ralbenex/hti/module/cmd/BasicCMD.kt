/*
 * Base for outgoing command frames: parse returns the finished bytes. createByteArray and the
 * setCommandUnit lambdas pass their work to whatever CmdService.cmdProtocol is current when they
 * run. Each setCommandUnit lambda wraps the data unit in one CommandUnit variant. The checkCRC
 * lambdas write into the last two bytes, so they belong after the rest of the frame is filled.
 */
package com.ralbenex.hti.module.cmd

/**
 * indicate that it's a command to send
 */
abstract class BasicCMD {
    /**
     * if < 0, use default operation
     */
    private var dataUnitValue: Int = CmdService.cmdProtocol.defaultDataUnitValue()
    /**
     * The value comes from the protocol that is active when this object is constructed, so a later
     * setCmdProtocol does not change it.
     */
    protected fun getDataUnitValue() = dataUnitValue
    protected fun setDataUnitValue(value: Int) {
        dataUnitValue = value
    }

    protected fun isDefaultDataUnitValue(): Boolean = dataUnitValue < 0

    abstract fun parse(): ByteArray

    protected val setCommandUnit: ByteArray.(Byte, ByteArray) -> Unit = { commandUnit, dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.Customize(commandUnit, dataUnit))
    }

    protected val setCommandUnit2Set: ByteArray.(ByteArray) -> Unit = { dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.Set(dataUnit))
    }

    protected val setCommandUnit2Get: ByteArray.(ByteArray) -> Unit = { dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.Get(dataUnit))
    }

    protected val setCommandUnit2Action: ByteArray.(ByteArray) -> Unit = { dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.Action(dataUnit))
    }

    protected val setCommandUnit2Heartbeat: ByteArray.(ByteArray) -> Unit = { dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.Heartbeat(dataUnit))
    }

    protected val setCommandUnit2Configs: ByteArray.(ByteArray) -> Unit = { dataUnit ->
        CmdService.cmdProtocol.setCommandUnit(this, CommandUnit.ConfigsCmd(dataUnit))
    }

    /**
     * The CRC covers indexes 1 through size - 3, skipping the first byte and the two CRC slots.
     * The frame needs at least 3 bytes or copyOfRange throws. The high CRC byte goes in the last
     * slot and the low byte just before it.
     */
    protected val checkCRC_BE: ByteArray.() -> Unit = {
        val crc = checkCrc16(this.copyOfRange(1, size - 2))
        this[size - 1] = (crc.toInt() shr 8 and 0xFF).toByte()
        this[size - 2] = (crc.toInt() and 0xFF).toByte()
    }

    /**
     * The span is the same as in checkCRC_BE, but here the low byte goes last and the high byte
     * just before it.
     */
    protected val checkCRC_LE: ByteArray.() -> Unit = {
        val crc = checkCrc16(this.copyOfRange(1, size - 2))
        this[size - 1] = (crc.toInt() and 0xFF).toByte()
        this[size - 2] = (crc.toInt() shr 8 and 0xFF).toByte()
    }

    /**
     * This is a bitwise, MSB-first CRC with polynomial 0x1021, a zero start value and no final
     * XOR, and an empty message gives 0. For example, [0x01] loads 0x0100, seven shifts reach
     * 0x8000, and the eighth gives 0x1021.
     */
    protected open fun checkCrc16(message: ByteArray): Short {
        var crc: Short = 0x0000
        for (b in message) {
            crc = (crc.toInt() xor (b.toInt() shl 8)).toShort()
            repeat(8) {
                // top bit set: shift and apply the CRC-CCITT polynomial
                crc = if (crc < 0) {
                    ((crc.toInt() shl 1) xor 0x1021).toShort()
                } else {
                    (crc.toInt() shl 1).toShort()
                }
            }
        }
        return crc
    }

    protected open fun createByteArray(dataUnitLength: Int): ByteArray {
        return CmdService.cmdProtocol.createByteArray(dataUnitLength)
    }
}
