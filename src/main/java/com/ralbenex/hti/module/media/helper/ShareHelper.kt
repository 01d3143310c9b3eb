/*
 * Opens the system share chooser for one or more local files, exposing each as a content Uri from
 * the app's FileProvider. The three list methods build the same intent and differ only in MIME
 * type, and the single-file variants wrap the file in a list.
 */
package com.ralbenex.hti.module.media.helper

import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.core.content.FileProvider

import com.ralbenex.hti.module.media.R

import java.io.File

internal object ShareHelper {

    /**
     * The authority is the package name plus ".fileProvider". It must match a FileProvider
     * declared for this package, and the file must lie under one of its configured paths, or
     * getUriForFile throws.
     */
    private fun Context.getFileUri(file: File): Uri = FileProvider.getUriForFile(
        this,
        applicationContext.packageName + ".fileProvider",
        file
    )

    fun shareFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent()
        // 临时操作其他App的uri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "*/*"
        // One file is sent with ACTION_SEND and a single Uri. Any other count, including an empty
        // list, takes the ACTION_SEND_MULTIPLE branch with an ArrayList of Uris.
        if (files.size == 1) {
            intent.action = Intent.ACTION_SEND
            // 指定发送的内容
            intent.putExtra(Intent.EXTRA_STREAM, files[0].let { getFileUri(it) })
        } else {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            val uris = files.map { getFileUri(it) }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        // The read grant set above lets the app picked in the chooser open the Uris; the chooser
        // title comes from a string resource.
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }

    fun shareImageFile(context: Context, file: File) = shareImageFiles(context, listOf(file))
    fun shareImageFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent()
        // 临时操作其他App的uri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "image/*"
        if (files.size == 1) {
            intent.action = Intent.ACTION_SEND
            // 指定发送的内容
            intent.putExtra(Intent.EXTRA_STREAM, files[0].let { getFileUri(it) })
        } else {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            val uris = files.map { getFileUri(it) }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }

    fun shareVideoFile(context: Context, file: File) = shareVideoFiles(context, listOf(file))
    fun shareVideoFiles(context: Context, files: List<File>) = context.run {
        val intent = Intent()
        // 临时操作其他App的uri
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intent.type = "video/*"
        if (files.size == 1) {
            intent.action = Intent.ACTION_SEND
            // 指定发送的内容
            intent.putExtra(Intent.EXTRA_STREAM, files[0].let { getFileUri(it) })
        } else {
            intent.action = Intent.ACTION_SEND_MULTIPLE
            val uris = files.map { getFileUri(it) }
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
        }
        startActivity(Intent.createChooser(intent, getString(R.string.module_media_share_file)))
    }
}
