/*
 * Reads a file from the app's assets and returns its contents as a string.
 */
package com.ralbenex.hti.module.basic.helper

import com.ralbenex.libs.util.getApplication

/**
 * 便捷操作文件
 */
object FileHelper {

    /**
     * 打开 assets/ 目录下的文件完整路径
     * @param fileName String 可以是相对路径
     * @return String
     */
    fun openAssetsFile(fileName: String?): String {
        // A null or empty name, or any failure while opening or reading, yields an empty string
        // instead of an exception.
        if (!fileName.isNullOrEmpty()) {
            try {
                val inputStream = getApplication().assets.open(fileName)
                val buffer = ByteArray(inputStream.available())
                inputStream.use { it.read(buffer) }
                return String(buffer)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
