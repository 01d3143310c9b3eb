/*
 * Turns a File into display strings: a human-readable size, a last-modified time as yyyy-MM-dd
 * HH:mm:ss and an image's pixel dimensions. The methods share no state, and a null or missing file
 * yields "0B" or "N.A" instead of an error.
 */
package com.ralbenex.hti.module.media.helper

import android.graphics.BitmapFactory

import java.io.File
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date

internal object FileHelper {

    /**
     * 计算文件大小
     */
    fun getFileSize(file: File?): String? {
        val df = DecimalFormat("#.00")
        val length = file?.length() ?: 0L
        // Each branch divides by the unit below its own bound and keeps two decimals, e.g. 512
        // bytes gives "512.00B" and 1536 bytes gives 1536 / 1024.0 = 1.5, formatted "1.50KB".
        return when {
            length == 0L -> "0B"
            length < 1024 -> "" + df.format(length) + "B"
            length < 1024 * 1024 -> "" + df.format(length.div(1024.0)) + "KB"
            length < 1024 * 1024 * 1024 -> "" + df.format(length.div(1048576.0)) + "MB"
            else -> "" + df.format(length.div(1073741824.0)) + "GB"
        }
    }

    /**
     * 最后修改日期
     */
    fun getLastModified(file: File?): String {
        if (file != null && file.exists()) {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            return dateFormat.format(Date(file.lastModified()))
        }
        return "N.A"
    }

    /**
     * 文件分辨率
     */
    fun getPictureResolution(file: File?): String? {
        if (file != null && file.exists()) {
            try {
                // If the file cannot be decoded, the exception lands in the catch below, so the
                // result is "N.A" rather than a crash.
                val bitmap = BitmapFactory.decodeFile(file.path)
                return "${bitmap.width} x ${bitmap.height}"
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return "N.A"
    }
}
