/*
 * Fluent gallery configuration. Each set call picks the gallery type and records optional picture
 * and video folders or an HTTP connector, while the FTP variants hand their config to ModuleMedia
 * immediately. start() publishes the builder to ModuleMedia and then opens GalleryActivity with
 * the chosen type. When calls are chained, the last set call decides the type.
 */
package com.ralbenex.hti.module.media2.activity.extension

import com.ralbenex.hti.module.media2.GalleryType
import com.ralbenex.hti.module.media2.IFTPConfig
import com.ralbenex.hti.module.media2.IHttpConnector
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.GalleryActivity

class GalleryBuilder {

    private var type = GalleryType.OnlyLocal
    var pictureDir: String = ""
        private set
    var videoDir: String = ""
        private set
    var iHttpConnector: IHttpConnector? = null
        private set

    fun setOnlyLocal(pictureDir: String = "", videoDir: String = ""): GalleryBuilder {
        type = GalleryType.OnlyLocal
        this.pictureDir = pictureDir
        this.videoDir = videoDir
        return this
    }

    /**
     * Leaves pictureDir and videoDir as set by any earlier call, and pushes the config to
     * ModuleMedia now rather than at start().
     */
    fun setOnlyFTP(config: IFTPConfig): GalleryBuilder {
        type = GalleryType.OnlyFTP
        ModuleMedia.get.setFTPConfig(config)
        return this
    }


    fun setLocalFTPDialog(config: IFTPConfig, pictureDir: String = "", videoDir: String = ""): GalleryBuilder {
        type = GalleryType.LocalFTPDialog
        this.pictureDir = pictureDir
        this.videoDir = videoDir
        ModuleMedia.get.setFTPConfig(config)
        return this
    }


    fun setLocalFTPDownload(config: IFTPConfig, pictureDir: String = "", videoDir: String = ""): GalleryBuilder {
        type = GalleryType.LocalFTPDownload
        this.pictureDir = pictureDir
        this.videoDir = videoDir
        ModuleMedia.get.setFTPConfig(config)
        return this
    }


    fun setOnlyHttp(connector: IHttpConnector): GalleryBuilder {
        type = GalleryType.OnlyHttp
        this.iHttpConnector = connector
        return this
    }


    fun setLocalHttp(connector: IHttpConnector, pictureDir: String = "", videoDir: String = ""): GalleryBuilder {
        type = GalleryType.LocalHttp
        this.pictureDir = pictureDir
        this.videoDir = videoDir
        this.iHttpConnector = connector
        return this
    }


    /**
     * The builder is registered before the activity launches because AbsGallery subclasses read
     * ModuleMedia.get.builder while they are being constructed.
     */
    fun start() {
        ModuleMedia.get.setGalleryBuilder(this)
        GalleryActivity.start(type)
    }

}
