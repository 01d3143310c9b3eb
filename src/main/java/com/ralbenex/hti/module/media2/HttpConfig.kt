package com.ralbenex.hti.module.media2

data object HttpConfig {
    const val baseUrl = "http://192.168.230.1:8081" // Http文件发送器 默认：192.168.230.1

    /**
     * These getters rebuild the string from baseUrl on every read.
     */
    val pictureUrl: String
        get() = "$baseUrl/files/Photo"
    val videoUrl: String
        get() = "$baseUrl/files/Video"

    /**
     * Example: getPictureUrl(2, 20) yields pictureUrl followed by "?page=2&count=20".
     */
    fun getPictureUrl(page: Int, size: Int): String {
        return "$pictureUrl?page=$page&count=$size"
    }

    fun getVideoUrl(page: Int, size: Int): String {
        return "$videoUrl?page=$page&count=$size"
    }

    /**
     * The trailing slash lets the encoded file name be appended directly.
     */
    val pictureDownloadUrl: String
        get() = "$baseUrl/download/Photo/"
    val videoDownloadUrl: String
        get() = "$baseUrl/download/Video/"

    fun getPictureDownloadUrl(name: String): String {
        return "$pictureDownloadUrl${encodeName(name)}"
    }

    fun getVideoDownloadUrl(name: String): String {
        return "$videoDownloadUrl${encodeName(name)}"
    }

    /**
     * Same path as the full download, plus the thumb query (p for pictures, v for videos).
     */
    fun getPictureDownloadThumbUrl(name: String): String {
        return "$pictureDownloadUrl${encodeName(name)}?thumb=p"
    }

    fun getVideoDownloadThumbUrl(name: String): String {
        return "$videoDownloadUrl${encodeName(name)}?thumb=v"
    }

    val deleteUrl: String
        get() = "$baseUrl/del/file"

    /**
     * Same value as CONNECT_TIMEOUT_L, as Int; change both together.
     */
    const val CONNECT_TIMEOUT = 500
    const val CONNECT_TIMEOUT_L = 500L
}
