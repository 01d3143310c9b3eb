/*
 * Keeps the module's player and FTP configuration in companion fields, reached through the lazily
 * created singleton get, and derives local folders for downloaded photos and videos.
 */
package com.ralbenex.hti.module.media

import android.os.Environment
import com.ralbenex.hti.module.basic2.IPlayer
import com.ralbenex.libs.util.application
import java.io.File

class ModuleMedia {

    companion object {
        val get: ModuleMedia by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
                ModuleMedia()
            }

        /**
         * These live in the companion, so a value set through any instance is seen by all.
         */
        private var iFtpConfig: IFTPConfig? = null
        private var iPlayer: IPlayer? = null
    }

    fun init(player: IPlayer) {
        iPlayer = player
    }

    fun setFTPConfig(config: IFTPConfig) {
        iFtpConfig = config
    }

    /**
     * init must be called before this is read, or it throws ExceptionInInitializerError.
     */
    val player: IPlayer get() = iPlayer?: throw ExceptionInInitializerError("没有初始化？IPlayer 为空")

    val ftpConfig: IFTPConfig? get() = iFtpConfig
    val hasFTPConfig: Boolean get() = iFtpConfig != null

    /**
     * For example, deviceSN "A1" gives <Pictures dir>/A1Photo. Without a config, or with an empty
     * deviceSN, an app label "Demo" gives DemoLocalPhotoPhoto.
     */
    val ftpPhotoLocalDir: String get() {
        return application.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.absolutePath + File.separator +
                (iFtpConfig?.config()?.deviceSN?.takeIf { it.isNotEmpty() }
                    ?: "${application.applicationInfo.loadLabel(application.packageManager)}LocalPhoto") + "Photo"
    }

    val ftpVideoLocalDir: String get() {
        return application.getExternalFilesDir(Environment.DIRECTORY_MOVIES)?.absolutePath + File.separator +
                (iFtpConfig?.config()?.deviceSN?.takeIf { it.isNotEmpty() }
                    ?: "${application.applicationInfo.loadLabel(application.packageManager)}LocalVideo") + "Video"
    }
}
