package com.lorvono.center.a22x.cmd

import com.lorvono.center.a22x.cmd.sub.ConfigSettings
import com.lorvono.center.a22x.cmd.sub.ConfigSettingsJson
import com.ralbenex.hti.module.cmd.CmdService
import org.junit.Assert.assertEquals
import org.junit.Test
import java.nio.ByteOrder

/** A config frame whose little-endian length field spans two bytes, the low one above 0x7F. */
class LongFrameLengthTest {

    @Test
    fun bodyLengthOfALongConfigFrameReachesItsCrc() {
        val protocol = CmdProtocol()
        CmdService.instance.setCmdProtocol(protocol)
        val base = ConfigSettings.set(ConfigSettingsJson()).size
        // length field = frame size - 3; make it 0x1A0
        val frame = ConfigSettings.set(ConfigSettingsJson().apply { pid = "x".repeat(0x1A0 + 3 - base) })
        assertEquals(listOf(0xA0, 0x01, 0x00, 0x00), frame.copyOfRange(1, 5).map { it.toInt() and 0xFF })
        // header + body covers the whole frame, so the two CRC bytes are the body's last two
        assertEquals(frame.size - 5, protocol.bodyLength(frame.copyOfRange(0, 5), ByteOrder.LITTLE_ENDIAN))
    }
}
