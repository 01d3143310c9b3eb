/*
 * Reads an entire asset file into a UTF-8 string, returning an empty string when the name is null
 * or empty or when opening or reading throws.
 */
package com.ralbenex.hti.module.basic2.helper

import com.ralbenex.libs.util.application
import kotlin.text.Charsets

object FileHelper {
    /**
     * 读取Assets中的文件
     *
     * @param fileName 文件名
     * @return String
     */
    fun openAssetsFile(fileName: String?): String {
        if (fileName.isNullOrEmpty()) return ""
        try {
            val inputStream = application.assets.open(fileName)
            // The buffer is sized from available() and filled by one read before decoding.
            val buffer = ByteArray(inputStream.available())
            inputStream.use { it.read(buffer) }
            return String(buffer, Charsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return ""
    }
}
