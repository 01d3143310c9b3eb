/*
 * Creates, fills, lists and deletes image and video files in the app's own external files area,
 * inside folders named after the app label. The folder getters create their folder on demand, and
 * the file getters build a timestamped name inside it and create that file. The save methods write
 * a Bitmap as JPEG into such a file and can then pass it to GalleryHelper. The query methods read
 * back folder contents, some sorted newest first, and the delete methods can ask GalleryHelper to
 * drop an entry before removing the file.
 */
package com.ralbenex.hti.module.media2.helper

import android.graphics.Bitmap
import android.os.Environment
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.isExistOrCreateNewDir
import com.ralbenex.libs.util.isExistOrCreateNewFile
import com.ralbenex.libs.util.toDateTime
import java.io.File
import java.io.FileOutputStream

object MediaHelper {

    //【保存路径】
    private val MEDIA_IMAGE_FOLDER = "${application.applicationInfo.loadLabel(application.packageManager)}-Images"
    /**
     * Like the image folder name above it, this is read from the app label once, when the object
     * is first used; a label of Camera gives Camera-Videos.
     */
    private val MEDIA_VIDEO_FOLDER = "${application.applicationInfo.loadLabel(application.packageManager)}-Videos"
    /**
     * Names have one-second resolution: IMG_, then eight date digits, an underscore and six time
     * digits. Two calls within the same second build the same path.
     */
    private fun getImageFileName() = "IMG_${toDateTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}.jpg"
    /**
     * Only a string, such as Pictures/Camera-Images for a label of Camera; nothing is created on
     * disk here.
     */
    fun getImageFolderRelativePath() = "${Environment.DIRECTORY_PICTURES}${File.separator}$MEDIA_IMAGE_FOLDER"
    /**
     * The folder sits under the app's external files directory for pictures and is created through
     * isExistOrCreateNewDir on every call, so callers can write into the returned path directly.
     */
    fun getImageFolderAbsolutePath() = File("${application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath}${File.separator}$MEDIA_IMAGE_FOLDER").also { isExistOrCreateNewDir(it) }.absolutePath

    val imageFolderAbsolutePath: String
        @JvmName("imageFolderAbsolutePath") get() = getImageFolderAbsolutePath()

    private fun getVideoFileName() = "VID_${toDateTime(System.currentTimeMillis(), "yyyyMMdd_HHmmss")}.mp4"
    fun getVideoFolderRelativePath() = "${Environment.DIRECTORY_MOVIES}${File.separator}$MEDIA_VIDEO_FOLDER"
    /**
     * Same layout as the image folder, but under the movies directory.
     */
    fun getVideoFolderAbsolutePath() = File("${application.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath}${File.separator}$MEDIA_VIDEO_FOLDER").also { isExistOrCreateNewDir(it) }.absolutePath
    val videoFolderAbsolutePath: String
        @JvmName("videoFolderAbsolutePath") get() = getVideoFolderAbsolutePath()

    /**
     * Returns the file only when isExistOrCreateNewFile reports success. Both a false result and a
     * thrown exception become null, so callers need only a null check.
     */
    fun getCreateImageFile(): File? = try {
        File("${getImageFolderAbsolutePath()}${File.separator}${getImageFileName()}").let {
            if (isExistOrCreateNewFile(it)) it else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun getCreateVideoFile(): File? = try {
        File("${getVideoFolderAbsolutePath()}${File.separator}${getVideoFileName()}").let {
            if (isExistOrCreateNewFile(it)) it else null
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    var width = 1920
    var height = 720

    /**
     * Returns the written file's absolute path. It returns null for a missing, zero-area (e.g.
     * 0x720) or recycled bitmap, for a file that could not be created, or for a failed write. The
     * gallery insert runs only after a successful write, and its outcome does not change the
     * return value.
     */
    fun saveBitmap2File(bitmap: Bitmap?, isInsertGallery: Boolean = false): String? {
        var fileName: String? = null
        if (bitmap == null || bitmap.width * bitmap.height <= 0 || bitmap.isRecycled) return null
        val file = getCreateImageFile() ?: return null
        try {
            val fos = FileOutputStream(file)
            // JPEG at quality 100, the top of the 0–100 range; JPEG keeps no alpha channel.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            fos.flush()
            fos.close()
            fileName = file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (fileName != null && fileName.isNotEmpty() && isInsertGallery) {
            GalleryHelper.insertImage2Gallery(bitmap, file)
        }
        return fileName
    }

    /**
     * Returns false for a missing or zero-area bitmap, a file that could not be created, or a
     * write exception. Otherwise it returns GalleryHelper's result when isInsertGallery is set,
     * and true when it is not.
     */
    fun saveImage2File(bitmap: Bitmap?, isInsertGallery: Boolean = false): Boolean {
        if (bitmap == null || bitmap.width * bitmap.height <= 0) return false
        getCreateImageFile()?.let { file ->
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return if (isInsertGallery) GalleryHelper.insertImage2Gallery(bitmap, file) else true
        }
        return false
    }

    /**
     * Same write as saveImage2File, but the gallery insert is unconditional, so after a successful
     * write the result comes from GalleryHelper.
     */
    fun saveImageFile(bitmap: Bitmap?): Boolean {
        if (bitmap == null || bitmap.width * bitmap.height <= 0) return false
        getCreateImageFile()?.let { file ->
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return GalleryHelper.insertImage2Gallery(bitmap, file)
        }
        return false
    }

    /**
     * The file must already exist as a readable regular file. Nothing is written here, and the
     * result is GalleryHelper's.
     */
    fun saveVideo2File(file: File?) = if (file == null || !file.exists() || !file.isFile || !file.canRead()) false
    else {
        GalleryHelper.insertVideo2Gallery(file)
    }


    fun insertVideoToGallery(file: File?) = if (file == null || !file.exists() || !file.isFile || !file.canRead()) false
    else {
        GalleryHelper.insertVideo2Gallery(file)
    }

    /**
     * Uses the same file checks as the video variants and passes the bitmap on unchanged with the
     * file.
     */
    fun insertPictureToGallery(bitmap: Bitmap, file: File?) = if (file == null || !file.exists() || !file.isFile || !file.canRead()) false
    else {
        GalleryHelper.insertImage2Gallery(bitmap, file)
    }


    /**
     * 删除图像文件
     */
    fun deleteImage(file: File, deleteFromGallery: Boolean = false): Boolean {
        // The gallery removal is attempted before the existence check, so it runs even when the
        // file is already gone. The return value reflects only File.delete, and is false for a
        // missing file.
        if (deleteFromGallery) GalleryHelper.deleteGalleryImage(file)
        return if (file.exists()) {
            file.delete()
        } else false
    }


    /**
     * 删除视频文件
     */
    fun deleteVideo(file: File, deleteFromGallery: Boolean = false): Boolean {
        if (deleteFromGallery) GalleryHelper.deleteGalleryVideo(file)
        return if (file.exists()) {
            file.delete()
        } else false
    }

    /**
     * 删除文件
     */
    fun deleteFile(file: File, deleteFromGallery: Boolean = false): Boolean {
        // Same flow as deleteVideo, including the video gallery removal.
        if (deleteFromGallery) GalleryHelper.deleteGalleryVideo(file)
        return if (file.exists()) {
            file.delete()
        } else false
    }


    /**
     * 获取文件夹下的第一张图像
     */
    fun firstImagePath(pathname: String = getImageFolderAbsolutePath()): String? = arrayListOf<File>().apply {
        try {
            val file = File(pathname)
            if (file.exists()) {
                val files = file.listFiles()
                // Sorting by lastModified descending puts the newest entry first, so the result is
                // that entry's path. Arrays of zero or one entry skip the sort. Entries include
                // directories, and a missing, empty or unlistable folder yields null.
                if (files != null && files.size > 1) files.sortByDescending { item -> item.lastModified() }
                files?.forEach { item ->
                    this.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }.let { list ->
        return if (list.isNotEmpty()) list[0].path
        else null
    }


    /**
     *  获取目录下所有图像
     */
    fun queryImages(pathname: String = getImageFolderAbsolutePath()): List<File> = arrayListOf<File>().apply {
        try {
            val file = File(pathname)
            // Unsorted, in whatever order listFiles returns, which File does not define. A missing
            // folder or a null listing gives an empty list.
            if (file.exists()) file.listFiles()?.forEach { item ->
                this.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     *  获取目录下所有图像
     */
    fun queryImages2(pathname: String = getImageFolderAbsolutePath()): List<File> = arrayListOf<File>().apply {
        try {
            val file = File(pathname)
            if (file.exists()) {
                val files = file.listFiles()
                // Newest-first order, using the same sort as firstImagePath.
                if (files != null && files.size > 1) files.sortByDescending { item -> item.lastModified() }
                files?.forEach { item ->
                    this.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *  获取目录下所有视频
     */
    fun queryVideos(pathname: String = getVideoFolderAbsolutePath()): List<File> = arrayListOf<File>().apply {
        try {
            val file = File(pathname)
            // Unsorted listing of the video folder, with the same empty-list rules as queryImages.
            if (file.exists()) file.listFiles()?.forEach { item ->
                this.add(item)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     *  获取目录下所有视频
     */
    fun queryVideos2(pathname: String = getVideoFolderAbsolutePath()): List<File> = arrayListOf<File>().apply {
        try {
            val file = File(pathname)
            if (file.exists()) {
                val files = file.listFiles()
                // Newest first by lastModified, as in queryImages2.
                if (files != null && files.size > 1) files.sortByDescending { item -> item.lastModified() }
                files?.forEach { item ->
                    this.add(item)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


}
