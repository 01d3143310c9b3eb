package com.ralbenex.libs.util

/** Two hex digits, upper case. */
fun Byte.toHex(): String = "%02X".format(this)

/** Hex dump, bytes separated by a space. */
fun ByteArray.getHex(): String = joinToString(" ") { it.toHex() }

@JvmName("getHexOf")
fun getHex(bytes: ByteArray): String = bytes.getHex()

/** The first two bytes as a little-endian unsigned value. */
fun ByteArray.le2toInt(): Int = (this[0].toInt() and 0xFF) or ((this[1].toInt() and 0xFF) shl 8)

/** The first four bytes as a little-endian Int. */
fun ByteArray.le4toInt(): Int = le2toInt() or ((this[2].toInt() and 0xFF) shl 16) or ((this[3].toInt() and 0xFF) shl 24)

/** The low two bytes, low byte first. */
fun Int.toLE2(): ByteArray = byteArrayOf(toByte(), (this shr 8).toByte())
