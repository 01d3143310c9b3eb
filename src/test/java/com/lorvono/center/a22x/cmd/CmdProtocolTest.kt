/*
 * Checks frame bytes against fixed hex strings, and that the body length read from a five-byte
 * header matches the rest of the frame.
 */
package com.lorvono.center.a22x.cmd

import com.lorvono.center.a22x.cmd.sub.ConfigDeviceInfo
import com.lorvono.center.a22x.cmd.sub.ConfigPalette
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.ralbenex.hti.module.cmd.CmdService
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.ByteOrder

/** Frames as CmdProtocol and BasicCMD build them: FB, length LE, command, 0x1F, 16 reserved, data unit, CRC low byte first. */
class CmdProtocolTest {
    /**
     * Upper-case hex with no separators, so whole frames compare as one string.
     */
    private fun hex(bytes: ByteArray) = bytes.joinToString("") { "%02X".format(it) }

    private val reserved = "00".repeat(16)

    @Test
    fun getAndSetFrames() {
        // Frames are built through the shared service, so the protocol is set on it before any get
        // or set call.
        CmdService.instance.setCmdProtocol(CmdProtocol())
        assertEquals("FB17000000331F${reserved}03A7FA", hex(ConfigDeviceInfo.get()))
        assertEquals("FB18000000341F${reserved}0204C93F", hex(ConfigPalette.set(PaletteType.IRON_RED)))
    }

    @Test
    fun bodyLengthIsTheLengthFieldLessTwo() {
        val frame = ConfigPalette.set(PaletteType.IRON_RED)
        val protocol = CmdProtocol()
        // Length field 0x18 is 24, the frame is 27 bytes, and 27 - 5 = 24 - 2 = 22; a null header
        // reads 0.
        assertEquals(frame.size - 5, protocol.bodyLength(frame.copyOfRange(0, 5), ByteOrder.BIG_ENDIAN))
        assertEquals(0, protocol.bodyLength(null, ByteOrder.BIG_ENDIAN))
    }
}
