/*
 * Opens the system share chooser for one or more files, exposing each one as a content URI from
 * the app's FileProvider. The three share methods differ only in the MIME type they declare. The
 * single-file shortcuts wrap their file in a one-item list. Nothing is returned; each call ends by
 * starting the chooser activity from the given Context.
 */
package com.ralbenex.hti.module.media2.helper

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import com.ralbenex.hti.module.media2.R
import java.io.File

object ShareHelper {

    /**
     * 获取文件 URI
     */
    private fun Context.getFileUri(file: File): Uri = FileProvider.getUriForFile(this, "${this.applicationContext.packageName}.fileProvider", file)

    /**
     * 分享文件
     */
    fun shareFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent().apply {
            type = "*/*"
            // Lets the receiving app read the content URIs; assigning flags replaces any flags set
            // earlier.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        // Exactly one file uses ACTION_SEND with a single stream. Any other count, including an
        // empty list, goes to ACTION_SEND_MULTIPLE with a URI list.
        if (files.size == 1) {
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, getFileUri(files[0]))
            }
        } else {
            // Copied into an ArrayList because putParcelableArrayListExtra accepts only ArrayList.
            val uris = ArrayList(files.map { getFileUri(it) })
            intent.apply {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            }
        }
        // createChooser shows the picker on every share instead of going straight to a remembered
        // default app.
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }

    /**
     * 分享图像文件
     */
    fun shareImageFile(context: Context, file: File) = shareImageFiles(context, listOf(file))

    /**
     * 分享图像文件
     */
    fun shareImageFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent().apply {
            type = "image/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        if (files.size == 1) {
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, getFileUri(files[0]))
            }
        } else {
            val uris = ArrayList(files.map { getFileUri(it) })
            intent.apply {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            }
        }
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }

    /**
     * 分享视频文件
     */
    fun shareVideoFile(context: Context, file: File) = shareVideoFiles(context, listOf(file))

    fun shareVideoFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent().apply {
            type = "video/*"
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        if (files.size == 1) {
            intent.apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, getFileUri(files[0]))
            }
        } else {
            val uris = ArrayList(files.map { getFileUri(it) })
            intent.apply {
                action = Intent.ACTION_SEND_MULTIPLE
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
            }
        }
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }

}
