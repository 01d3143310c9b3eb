/*
 * File helpers that format sizes through Android's Formatter and delete recursively, printing
 * exceptions instead of throwing them.
 */
@file:JvmName("FileKt")

package com.ralbenex.hti.module.basic.util

import android.content.Context
import android.text.format.Formatter
import java.io.File

fun File.formatSizeUnit(context: Context): String {
    return formatFileSizeUnit(context, length())
}

fun formatFileSizeUnit(context: Context, size: Long): String {
    return Formatter.formatFileSize(context, size)
}

fun String.deleteFile(delSelf: Boolean = true) {
    File(this).deleteFile(delSelf)
}

fun File.deleteFile(delSelf: Boolean = true) {
    try {
        if (!exists()) {
            return
        }
        // Children are always removed depth-first, and delSelf decides only whether the emptied
        // directory goes too; a plain file is deleted regardless.
        if (isDirectory) {
            listFiles()?.forEach {
                it.deleteFile(true)
            }
            if (delSelf) {
                delete()
            }
            return
        }
        delete()
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * delete child at file
 * @param child child path
 */
fun File.deleteChild(child: String) {
    // Clears a child directory but keeps it, while a child that is a file is removed.
    File(this, child).deleteFile(false)
}
