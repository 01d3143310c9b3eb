/*
 * Turns a File into display strings for its size, modification time and image resolution. It
 * returns a fixed fallback, 0B or N.A, when the file is null, missing or cannot be decoded.
 */
package com.ralbenex.hti.module.media2.helper

import android.graphics.BitmapFactory

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

/**
 * File Helper
 */
object FileHelper {
    fun getFileSize(file: File?): String {
        // The pattern always prints two decimals: 512 bytes gives 512.00B, and 1536 bytes gives
        // 1536 / 1024.0 = 1.5, printed as 1.50KB. A null or missing file has length zero and gives
        // 0B.
        val format = DecimalFormat("#.00")
        val fileS = file?.length() ?: 0L
        if (fileS == 0L) return "0B"
        return when {
            fileS < 1024 -> {
                format.format(fileS) + "B"
            }
            fileS < 1048576 -> {
                format.format(fileS / 1024.0) + "KB"
            }
            fileS < 1073741824 -> {
                format.format(fileS / 1048576.0) + "MB"
            }
            else -> {
                format.format(fileS / 1073741824.0) + "GB"
            }
        }
    }

    fun getLastModified(file: File?): String {
        if (file != null && file.exists()) {
            // The date is formatted in the device's default time zone and locale.
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(file.lastModified()))
        }
        return "N.A"
    }

    fun getPictureResolution(file: File?): String {
        if (file != null && file.exists()) {
            return try {
                // The whole bitmap is decoded only to read its size; a failed decode, including a
                // null result, lands in the catch and gives N.A.
                val bitmap = BitmapFactory.decodeFile(file.path)
                "${bitmap.width} x ${bitmap.height}"
            } catch (e: Exception) {
                e.printStackTrace()
                "N.A"
            }
        }
        return "N.A"
    }
}
