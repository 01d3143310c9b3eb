package com.ralbenex.libs.yuv

/**
 * Colour conversion for the video encoder: ARGB_8888 bitmap pixels (bytes R, G, B, A per pixel, as
 * Bitmap.copyPixelsToBuffer writes them) to YUV 4:2:0 with BT.601 limited-range coefficients.
 * Chroma is taken from the mean colour of each 2x2 block. dst holds width * height * 3 / 2 bytes.
 */
class NativeLibYUV {

    /** Y plane, then U and V interleaved at half size (NV12). */
    fun argb2nv12(src: ByteArray, dst: ByteArray, width: Int, height: Int) {
        convert(src, dst, width, height) { i, u, v ->
            val uv = width * height + i * 2
            dst[uv] = u
            dst[uv + 1] = v
        }
    }

    /** Y plane, then the U plane and the V plane, each at half size (I420). */
    fun argb2i420(src: ByteArray, dst: ByteArray, width: Int, height: Int) {
        val quarter = ((width + 1) / 2) * ((height + 1) / 2)
        convert(src, dst, width, height) { i, u, v ->
            dst[width * height + i] = u
            dst[width * height + quarter + i] = v
        }
    }

    private inline fun convert(
        src: ByteArray, dst: ByteArray, width: Int, height: Int,
        putChroma: (index: Int, u: Byte, v: Byte) -> Unit
    ) {
        for (y in 0 until height) {
            for (x in 0 until width) {
                val p = (y * width + x) * 4
                val r = src[p].toInt() and 0xFF
                val g = src[p + 1].toInt() and 0xFF
                val b = src[p + 2].toInt() and 0xFF
                dst[y * width + x] = (((66 * r + 129 * g + 25 * b + 128) shr 8) + 16).toByte()
            }
        }
        val chromaWidth = (width + 1) / 2
        for (cy in 0 until (height + 1) / 2) {
            for (cx in 0 until chromaWidth) {
                var r = 0
                var g = 0
                var b = 0
                var n = 0
                for (y in cy * 2 until minOf(cy * 2 + 2, height)) {
                    for (x in cx * 2 until minOf(cx * 2 + 2, width)) {
                        val p = (y * width + x) * 4
                        r += src[p].toInt() and 0xFF
                        g += src[p + 1].toInt() and 0xFF
                        b += src[p + 2].toInt() and 0xFF
                        n++
                    }
                }
                r = (r + n / 2) / n
                g = (g + n / 2) / n
                b = (b + n / 2) / n
                val u = (((-38 * r - 74 * g + 112 * b + 128) shr 8) + 128).toByte()
                val v = (((112 * r - 94 * g - 18 * b + 128) shr 8) + 128).toByte()
                putChroma(cy * chromaWidth + cx, u, v)
            }
        }
    }
}
