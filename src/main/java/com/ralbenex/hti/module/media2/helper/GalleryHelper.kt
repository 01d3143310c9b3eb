/*
 * Adds image and video files to the device media store and removes them again. Both insert
 * functions pass a name, a relative folder, an absolute path and a collection to insertGallery. On
 * Android Q and later, insertGallery fills pending ContentValues and hands them to the caller's
 * lambda; below Q it only inserts a row pointing at the file path. On Q and later the lambdas
 * insert the row, write the content through the resolver and then clear IS_PENDING, deleting the
 * row and returning false if anything throws.
 */
package com.ralbenex.hti.module.media2.helper

import android.content.ContentResolver
import android.content.ContentValues
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

import com.ralbenex.libs.util.application

import java.io.File
import java.io.FileInputStream

/**
 * Gallery Insert & Delete Helper
 */
object GalleryHelper {

    /**
     * Insert Image to Gallery
     */
    fun insertImage2Gallery(
        bitmap: Bitmap,
        file: File
    ) = insertGallery(
        file.name,
        MediaHelper.getImageFolderRelativePath(),
        file.absolutePath,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    ) { contentResolver, contentValues ->
        var uri: Uri? = null
        try {
            uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                // A null stream ends the insert with false, without writing anything or clearing
                // the pending flag.
                val output = contentResolver.openOutputStream(it) ?: return@insertGallery false
                // Quality 100 gives the least JPEG compression, and the pixels come from the
                // bitmap, not from the file on disk.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output)
                output.flush()
                output.close()

                // Other apps cannot see the row while IS_PENDING is true, so clearing it only
                // after the stream is closed publishes a complete file.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                contentResolver.update(it, contentValues, null, null)
            }
        } catch (e: Exception) {
            // Removes the half-written row so that no empty or pending entry is left behind.
            uri?.let {
                contentResolver.delete(it, null, null)
            }
            e.printStackTrace()
            return@insertGallery false
        }
        true
    }

    /**
     * Insert Video to Gallery
     */
    fun insertVideo2Gallery(file: File) = insertGallery(
        file.name,
        MediaHelper.getVideoFolderRelativePath(),
        file.absolutePath,
        MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    ) { contentResolver, contentValues ->
        var uri: Uri? = null
        try {
            uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
            uri?.let {
                val output = contentResolver.openOutputStream(it) ?: return@insertGallery false
                // The existing file is copied into the new media store entry in 1024-byte chunks
                // until read returns -1.
                val input = FileInputStream(file)
                val buffer = ByteArray(1024)
                var length: Int
                while (-1 != input.read(buffer).also { len -> length = len }) {
                    output.write(buffer, 0, length)
                }

                input.close()
                output.flush()
                output.close()

                contentValues.put(MediaStore.MediaColumns.IS_PENDING, false)
                contentResolver.update(it, contentValues, null, null)
            }
        } catch (e: Exception) {
            uri?.let {
                contentResolver.delete(it, null, null)
            }
            e.printStackTrace()
            return@insertGallery false
        }
        true
    }

    private fun insertGallery(
        fileName: String,
        fileRelPath: String,
        fileAbsPath: String,
        collection: Uri,
        qCallback: (ContentResolver, ContentValues) -> Boolean
    ): Boolean {
        val values = ContentValues()
        val contentResolver = application.contentResolver
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.apply {
                put(MediaStore.MediaColumns.RELATIVE_PATH, fileRelPath)
                put(MediaStore.MediaColumns.DISPLAY_NAME, fileName)
                put(MediaStore.MediaColumns.IS_PENDING, true)
            }
            qCallback(contentResolver, values)
        } else {
            // Below Q only a row pointing at the existing file path is inserted into the image or
            // video collection; the callback and bitmap are not used, and the result is always true.
            values.put(MediaStore.Video.Media.DATA, fileAbsPath)
            contentResolver.insert(
                collection,
                values
            )
            true
        }
    }

    /**
     * Delete Image from Gallery
     */
    fun deleteGalleryImage(file: File) {
        deleteGallery(file, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * Delete Video from Gallery
     */
    fun deleteGalleryVideo(file: File) {
        deleteGallery(file, MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
    }

    /**
     * On Q and later rows are matched by display name alone, so every entry in the collection with
     * the same file name is removed; below Q the full path is matched. The count of deleted rows
     * is returned, but the public wrappers discard it.
     */
    private fun deleteGallery(file: File, uri: Uri) = application.contentResolver.delete(
        uri,
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${MediaStore.MediaColumns.DISPLAY_NAME}=?"
        } else {
            "${MediaStore.MediaColumns.DATA}=?"
        },
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            arrayOf(file.name)
        } else {
            arrayOf(file.absolutePath)
        }
    )

}
