/*
 * Holds FTP login details and device serial; picture and video titles default to localized strings
 * resolved from the application when each instance is created.
 */
package com.ralbenex.hti.module.media

import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.getApplication

data class FTPConfig(
    val ip: String,
    val port: Int,
    val username: String,
    val password: String,
    val deviceSN: String,
    val pictureTitle: String = getStringByLocale(getApplication(), R.string.module_media_picture_title),
    val videoTitle: String = getStringByLocale(getApplication(), R.string.module_media_video_title),
) {
}
