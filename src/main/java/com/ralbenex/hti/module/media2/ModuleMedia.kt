/*
 * Holds the media module's shared settings: a player, an optional FTP config and a gallery
 * builder. All three live in companion fields, so every instance reads and writes the same values.
 * get lazily creates one instance. init must run before player is read. The directory properties
 * rebuild their path on every read, under the app's external pictures or movies directory.
 */
package com.ralbenex.hti.module.media2

import android.os.Environment
import com.ralbenex.hti.module.basic2.IPlayer
import com.ralbenex.hti.module.media2.activity.extension.GalleryBuilder
import com.ralbenex.libs.util.application
import java.io.File

class ModuleMedia {
    companion object {
        /**
         * These are companion fields, so a setter called on any instance changes them for all
         * instances.
         */
        private var iFtpConfig: IFTPConfig? = null
        private var iPlayer: IPlayer? = null
        private var galleryBuilder: GalleryBuilder = GalleryBuilder()

        /**
         * SYNCHRONIZED mode ensures only one instance is created, even when several threads ask
         * for it at the same time.
         */
        val get: ModuleMedia by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ModuleMedia()
        }
    }

    fun init(player: IPlayer) {
        iPlayer = player
    }

    val player: IPlayer
        get() = iPlayer ?: throw ExceptionInInitializerError("没有初始化？IPlayer 为空")

    val ftpConfig: IFTPConfig?
        get() = iFtpConfig

    val hasFTPConfig: Boolean
        get() = iFtpConfig != null

    fun setFTPConfig(config: IFTPConfig) {
        iFtpConfig = config
    }

    val ftpPhotoLocalDir: String
        get() = StringBuilder().run {
            append(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath)
            append(File.separator)
            // The folder uses the device SN when the FTP config has a non-empty one. With no
            // config, a null SN or an empty SN, it uses the app label plus "-device". SN "ABC123"
            // gives "ABC123-photo", and label "Cam" gives "Cam-device-photo".
            append(iFtpConfig?.config()?.deviceSN?.ifEmpty { application.applicationInfo.loadLabel(application.packageManager).toString() + "-device" }
                ?: (application.applicationInfo.loadLabel(application.packageManager).toString() + "-device"))
            append("-photo")
            toString()
        }

    val ftpVideoLocalDir: String
        get() = StringBuilder().run {
            // Named the same way as the photo folder, but under the movies directory and ending in
            // "-video".
            append(application.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath)
            append(File.separator)
            append(iFtpConfig?.config()?.deviceSN?.ifEmpty { application.applicationInfo.loadLabel(application.packageManager).toString() + "-device" }
                ?: (application.applicationInfo.loadLabel(application.packageManager).toString() + "-device"))
            append("-video")
            toString()
        }

    val httpPhotoLocalDir: String
        get() = StringBuilder().run {
            append(application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath)
            append(File.separator)
            // The HTTP cache folders have fixed names and do not depend on the FTP config.
            append("Cache-Photo")
            toString()
        }

    val httpVideoLocalDir: String
        get() = StringBuilder().run {
            append(application.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath)
            append(File.separator)
            append("Cache-Video")
            toString()
        }

    fun setGalleryBuilder(builder: GalleryBuilder) {
        // Replaces the default builder created in the companion for all instances.
        galleryBuilder = builder
    }

    val builder: GalleryBuilder
        get() = galleryBuilder
}
