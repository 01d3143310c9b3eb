/*
 * Feeds parseXML a host and a small discovery reply. An xh:IrDevice reply with this XAddrs string
 * must yield the stream URL on that host, while another device type or empty XAddrs must give
 * null.
 */
package com.lorvono.center.a22x.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ParseXmlTest {
    /**
     * Passed verbatim inside XAddrs; the test takes parseXML's decoding of it as given.
     */
    private val xAddrs = "05C525450CAEAE6D0DAD8E4D8E4D8E6D0C4CEDEDCDAE25C505E767E6AE67856DA04D"

    @Test
    fun xAddrsDecodeToTheStreamUrl() {
        val device = parseXML("127.0.0.1", "<wsdd:Types>xh:IrDevice</wsdd:Types><wsdd:XAddrs>$xAddrs</wsdd:XAddrs>")
        assertEquals("rtsp://127.0.0.1:8554/stream/av1_0", device?.rtsp)
        assertEquals("127.0.0.1", device?.host)
    }

    @Test
    fun otherDevicesAreIgnored() {
        assertNull(parseXML("127.0.0.1", "<wsdd:Types>dn:NetworkVideoTransmitter</wsdd:Types><wsdd:XAddrs>$xAddrs</wsdd:XAddrs>"))
        assertNull(parseXML("127.0.0.1", "<wsdd:Types>xh:IrDevice</wsdd:Types><wsdd:XAddrs></wsdd:XAddrs>"))
    }
}
