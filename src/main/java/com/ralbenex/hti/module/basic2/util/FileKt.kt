/*
 * File helpers: sizes are formatted with Android's Formatter, and deletion recurses through
 * directories, printing exceptions instead of throwing them.
 */
@file:JvmName("FileKt")

package com.ralbenex.hti.module.basic2.util

import android.content.Context
import android.text.format.Formatter

import java.io.File

fun File.formatSizeUnit(context: Context) = formatFileSizeUnit(context, length())

fun formatFileSizeUnit(context: Context, size: Long): String = Formatter.formatFileSize(context, size)

fun String.deleteFile(delSelf: Boolean = true) = File(this).deleteFile(delSelf)

/**
 * Nonexistent paths do nothing. A plain file is deleted whatever delSelf says. In a directory
 * every child is removed recursively, and the directory itself is removed only when delSelf is
 * true.
 */
fun File.deleteFile(delSelf: Boolean = true) {
    try {
        if (exists()) {
            if (!isDirectory) {
                delete()
                return
            }
            // listFiles returns null on an I/O error, in which case no children are removed.
            listFiles()?.forEach { file ->
                file.deleteFile(true)
            }
            if (delSelf) {
                delete()
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Empties the named child directory but keeps it; a plain file child is still deleted.
 */
fun File.deleteChild(child: String) = File(this, child).deleteFile(false)
