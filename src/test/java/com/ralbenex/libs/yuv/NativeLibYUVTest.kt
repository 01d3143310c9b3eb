package com.ralbenex.libs.yuv

import org.junit.Assert.assertArrayEquals
import org.junit.Test

class NativeLibYUVTest {
    /** 4x2 ARGB_8888 bytes (R, G, B, A): a red 2x2 block, then a blue one. */
    private val src = ByteArray(4 * 2 * 4).also {
        for (y in 0 until 2) for (x in 0 until 4) {
            val p = (y * 4 + x) * 4
            if (x < 2) it[p] = 255.toByte() else it[p + 2] = 255.toByte()
            it[p + 3] = 255.toByte()
        }
    }
    private val luma = intArrayOf(82, 82, 41, 41, 82, 82, 41, 41)

    private fun bytes(vararg values: Int) = ByteArray(values.size) { values[it].toByte() }

    @Test
    fun argbToNv12GivesLumaThenUvPairs() {
        val dst = ByteArray(12)
        NativeLibYUV().argb2nv12(src, dst, 4, 2)
        // red: U 90, V 240; blue: U 240, V 110
        assertArrayEquals(bytes(*luma, 90, 240, 240, 110), dst)
    }

    @Test
    fun argbToI420GivesLumaThenUPlaneThenVPlane() {
        val dst = ByteArray(12)
        NativeLibYUV().argb2i420(src, dst, 4, 2)
        assertArrayEquals(bytes(*luma, 90, 240, 240, 110), dst)
    }
}
