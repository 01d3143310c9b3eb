/*
 * Publishes saved image and video files to the shared MediaStore collections and removes them
 * again. Both insert methods go through insertGallery, which picks its path by API level. Up to
 * Android P it only registers the file's existing absolute path. From Q on it prepares a pending
 * row and hands control to a per-type callback, which inserts the row, copies the bytes in and
 * then clears the pending flag. Deletion matches rows by display name on Q and later, and by
 * absolute path before that.
 */
package com.ralbenex.hti.module.media.helper

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.ralbenex.libs.util.application

import java.io.File
import java.io.FileInputStream

internal object GalleryHelper {

    fun insertImage2Gallery(bitmap: Bitmap, file: File): Boolean {
        return insertGallery(
            fileName = file.name,
            fileRelPath = MediaHelper.getImageFolderRelativePath(),
            fileAbsPath = file.absolutePath,
            collection = MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            qCallback = { resolver, insertValues ->
                var uri: Uri? = null
                try {
                    // The row is inserted with IS_PENDING set, so other apps do not see it until
                    // the JPEG is fully written and the flag is cleared below.
                    uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insertValues)
                    if (uri != null) {
                        val outputStream = resolver.openOutputStream(uri) ?: return@insertGallery false
                        // The bitmap is encoded again at quality 100 into the MediaStore stream,
                        // so on Q and later the gallery holds its own copy beside the file passed
                        // in.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                        outputStream.flush()
                        outputStream.close()
                        insertValues.put(MediaStore.Images.Media.IS_PENDING, false)
                        resolver.update(uri, insertValues, null, null)
                    }
                } catch (e: Exception) {
                    // Removing the half-written row keeps an empty pending entry from lingering in
                    // the collection.
                    if (uri != null) {
                        resolver.delete(uri, null, null)
                    }
                    e.printStackTrace()
                    return@insertGallery false
                }
                return@insertGallery true
            }
        )
    }

    fun insertVideo2Gallery(file: File): Boolean {
        return insertGallery(
            fileName = file.name,
            fileRelPath = MediaHelper.getVideoFolderRelativePath(),
            fileAbsPath = file.absolutePath,
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            qCallback = { resolver, insertValues ->
                var uri: Uri? = null
                try {
                    uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, insertValues)
                    if (uri != null) {
                        val outputStream = resolver.openOutputStream(uri) ?: return@insertGallery false
                        val fis = FileInputStream(file)
                        // The source file is streamed across in 1024-byte chunks until read
                        // returns -1.
                        val bRead = ByteArray(1024)
                        var read: Int
                        while (fis.read(bRead).also { read = it } != -1) {
                            outputStream.write(bRead, 0, read)
                        }
                        fis.close()
                        outputStream.flush()
                        outputStream.close()
                        insertValues.put(MediaStore.Video.Media.IS_PENDING, false)
                        resolver.update(uri, insertValues, null, null)
                    }
                } catch (e: Exception) {
                    if (uri != null) {
                        resolver.delete(uri, null, null)
                    }
                    e.printStackTrace()
                    return@insertGallery false
                }
                return@insertGallery true
            }
        )
    }


    private fun insertGallery(
        fileName: String,
        fileRelPath: String,
        fileAbsPath: String,
        collection: Uri,
        qCallback: (resolver: ContentResolver, insertValues: ContentValues) -> Boolean
    ): Boolean {
        val insertValues = ContentValues()
        val resolver = application.contentResolver
        // Up to P no bytes are copied and the callback is skipped. The row just points at
        // fileAbsPath, so the file must already exist there, and the result is true whatever
        // insert returns.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            insertValues.put(MediaStore.Video.Media.DATA, fileAbsPath)
            resolver.insert(collection, insertValues)
            return true
        } else {
            // RELATIVE_PATH comes from MediaHelper, e.g. Pictures/ followed by the app-label
            // folder, which places the entry under that shared folder.
            insertValues.put(MediaStore.MediaColumns.RELATIVE_PATH, fileRelPath)
            insertValues.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
            insertValues.put(MediaStore.MediaColumns.IS_PENDING, true)
            return qCallback(resolver, insertValues)
        }
    }

    /**
     * 删除相册资源照片
     */
    fun deleteGalleryImage(file: File) {
        deleteGallery(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * 删除相册资源视频
     */
    fun deleteGalleryVideo(file: File) {
        deleteGallery(file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
    }

    private fun deleteGallery(file: File, uri: Uri): Int {
        val resolver = application.contentResolver
        // Because matching on Q and later uses only the display name, every row in the collection
        // with that name is removed, not just this file's.
        val selection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.MediaColumns.DISPLAY_NAME + "=?"
        } else {
            MediaStore.MediaColumns.DATA + "=?"
        }
        val selectionArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(file.name)
        } else {
            arrayOf(file.absolutePath)
        }
        // Returns the number of rows deleted; the public wrappers discard it.
        return resolver.delete(uri, selection, selectionArgs)
    }
}
