/*
 * Manages the app's own image and video files under its app-specific external storage and links
 * them to the shared gallery through GalleryHelper. Folder names are built once from the app label
 * and file names from the current time. The create methods make the folder and an empty file
 * before the save methods write into it. Saved images can be inserted into the gallery, deletes
 * clear the gallery row before the local file, and queries list a folder newest first.
 */
package com.ralbenex.hti.module.media.helper

import android.graphics.Bitmap
import android.os.Environment

import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.isExistOrCreateNewDir
import com.ralbenex.libs.util.isExistOrCreateNewFile

import java.io.File
import java.io.FileOutputStream

internal object MediaHelper {
    private val MEDIA_IMAGE_FOLDER: String
    private val MEDIA_VIDEO_FOLDER: String

    /**
     * Both names come from the app label, e.g. a label of "Demo" gives "DemoImages" and
     * "DemoVideos". The same names serve the shared relative paths and the app-specific absolute
     * paths.
     */
    init {
        MEDIA_IMAGE_FOLDER =
            application.applicationInfo.loadLabel(application.packageManager).toString() + "Images"
        MEDIA_VIDEO_FOLDER =
            application.applicationInfo.loadLabel(application.packageManager).toString() + "Videos"
    }

    /**
     * 获取图片文件名称
     */
    private val imageFileName: String
        get() = "${System.currentTimeMillis()}.JPG"

    /**
     * 获取图片文件相对目录, 兼容Android Q 分区存储
     */
    fun getImageFolderRelativePath(): String =
        Environment.DIRECTORY_PICTURES + File.separator + MEDIA_IMAGE_FOLDER

    /**
     * 获取图片文件绝对目录, 兼容Android Q 分区存储
     */
    fun getImageFolderAbsolutePath(): String {
        // The folder sits inside the app-specific Pictures directory, not the shared one, and is
        // created on demand before its path is returned.
        val pictureDir = application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val folder = File(pictureDir?.absolutePath + File.separator + MEDIA_IMAGE_FOLDER)
        isExistOrCreateNewDir(folder)
        return folder.absolutePath
    }

    /**
     * 获取视频文件名称
     */
    private val videoFileName: String
        get() = "${System.currentTimeMillis()}.MP4"

    /**
     * 获取视频文件相对目录, 兼容Android Q 分区存储
     */
    fun getVideoFolderRelativePath(): String =
        Environment.DIRECTORY_MOVIES + File.separator + MEDIA_VIDEO_FOLDER

    /**
     * 获取视频文件绝对目录, 兼容Android Q 分区存储
     */
    fun getVideoFolderAbsolutePath(): String {
        val videoDir = application.getExternalFilesDir(Environment.DIRECTORY_MOVIES)
        val folder = File(videoDir?.absolutePath + File.separator + MEDIA_VIDEO_FOLDER)
        isExistOrCreateNewDir(folder)
        return folder.absolutePath
    }

    /**
     * 创建要保存的图片的文件
     */
    fun getCreateImageFile(): File? {
        return try {
            // The name is a millisecond timestamp such as 1700000000000.JPG, read afresh on each
            // call; a null result means the file could not be created.
            val file = File(getImageFolderAbsolutePath() + File.separator + imageFileName)
            if (file.isExistOrCreateNewFile()) file else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 创建要保存的视频的文件
     */
    fun getCreateVideoFile(): File? {
        return try {
            val file = File(getVideoFolderAbsolutePath() + File.separator + videoFileName)
            if (file.isExistOrCreateNewFile()) file else null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * 保存位图到文件
     */
    fun saveBitmap2File(bitmap: Bitmap?, isInsertGallery: Boolean = false): String? {
        var path: String? = null
        // Only a bitmap with a positive pixel count that has not been recycled is written;
        // otherwise the result stays null.
        if (bitmap != null && bitmap.width * bitmap.height > 0 && !bitmap.isRecycled) {
            val file = getCreateImageFile() ?: return null
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
                // path is set only after the JPEG is written and closed, so a failed write returns
                // null and skips the gallery step.
                path = file.absolutePath
            } catch (e: Exception) {
                e.printStackTrace()
            }
            if (path != null && path.isNotEmpty() && isInsertGallery) {
                // The gallery result is ignored here; the returned path is that of the
                // app-specific file either way.
                GalleryHelper.insertImage2Gallery(bitmap, file)
            }
        }
        // 返回图片文件路径
        return path
    }

    /**
     * 保存图片到本地
     */
    fun saveImage2File(bitmap: Bitmap?): Boolean {
        if (bitmap != null && bitmap.width * bitmap.height > 0) {
            val file = getCreateImageFile() ?: return false
            try {
                val fos = FileOutputStream(file)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
                fos.close()
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            // Unlike saveBitmap2File, success here also requires the gallery insert to succeed.
            return GalleryHelper.insertImage2Gallery(bitmap, file)
        }
        return false
    }

    /**
     * 保存视频到本地
     */
    fun saveVideo2File(file: File?): Boolean {
        // A video is not copied into the app folder; the given file goes straight to the gallery,
        // and on Q and later its bytes are streamed into MediaStore.
        if (file != null && file.exists() && file.isFile && file.canRead()) {
            return GalleryHelper.insertVideo2Gallery(file)
        }
        return false
    }

    /**
     * 删除本地图片
     */
    fun deleteImage(file: File): Boolean {
        // The gallery row is removed first. A false result means the local file was already gone
        // or could not be deleted.
        GalleryHelper.deleteGalleryImage(file)
        if (file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * 删除本地视频
     */
    fun deleteVideo(file: File): Boolean {
        GalleryHelper.deleteGalleryVideo(file)
        if (file.exists()) {
            return file.delete()
        }
        return false
    }

    /**
     * 查询本地图片
     */
    fun queryImages(pathname: String = getImageFolderAbsolutePath()): List<File> {
        val list: MutableList<File> = mutableListOf()
        try {
            val dir = File(pathname)
            if (dir.exists()) {
                // listFiles gives null when the path is not a readable directory, which leaves the
                // list empty. Every entry is returned, newest modification first, without
                // filtering by type.
                val files = dir.listFiles()
                files?.sortByDescending { it.lastModified() }
                if (files != null) {
                    for (file in files) {
                        list.add(file)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

    /**
     * 查询本地视频
     */
    fun queryVideos(pathname: String = getVideoFolderAbsolutePath()): List<File> {
        val list: MutableList<File> = mutableListOf()
        try {
            val dir = File(pathname)
            if (dir.exists()) {
                val files = dir.listFiles()
                files?.sortByDescending { it.lastModified() }
                if (files != null) {
                    for (file in files) {
                        list.add(file)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return list
    }

}
