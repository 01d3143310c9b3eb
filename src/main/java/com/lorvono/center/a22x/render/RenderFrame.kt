/*
 * Holds one frame's pixel buffer, its size and whether it has been rendered. equals and hashCode
 * compare the array by content, since a data class would otherwise compare arrays by reference.
 */
package com.lorvono.center.a22x.render

data class RenderFrame(
    var buffer: ByteArray = byteArrayOf(),
    var width: Int = 0,
    var height: Int = 0,
    var isRendered: Boolean = true,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RenderFrame

        if (!buffer.contentEquals(other.buffer)) return false
        if (width != other.width) return false
        if (height != other.height) return false
        return isRendered == other.isRendered
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals, so frames that are equal also hash equally.
        var result = buffer.contentHashCode()
        result = 31 * result + width
        result = 31 * result + height
        result = 31 * result + isRendered.hashCode()
        return result
    }
}
