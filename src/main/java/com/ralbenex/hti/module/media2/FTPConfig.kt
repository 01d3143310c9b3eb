/*
 * Connection settings for an FTP device: address, port, credentials and serial number. The picture
 * and video titles default to localized strings, read from the application each time an instance
 * is built.
 */
package com.ralbenex.hti.module.media2

import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.application

data class FTPConfig(
    val ip: String,
    val port: Int,
    val username: String,
    val password: String,
    val deviceSN: String,
    val pictureTitle: String = application.getStringByLocale(R.string.module_media_picture_title),
    val videoTitle: String = application.getStringByLocale(R.string.module_media_video_title)
)
