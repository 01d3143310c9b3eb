/*
 * Helpers for media previews. loadFile shows a file in an ImageView through Glide, with fixed
 * drawables for loading, failure and unsupported video. getVideoInfo reads a video's width, height
 * and duration and passes them to a callback.
 */
package com.ralbenex.hti.module.media

import android.media.MediaMetadataRetriever
import android.widget.ImageView
import com.bumptech.glide.Glide
import java.io.File

private val placeholderLoading  = R.drawable.anim_loading
private val placeholderVideo    = R.drawable.module_media_ic_video_library_24_black
private val placeholderImage    = R.drawable.module_media_ic_image_library_24_black
private val placeholderImageError = R.drawable.module_media_ic_image_broken_24_black

fun ImageView.loadFile(file: File, thumbnail: Boolean = true, centerCrop: Boolean = true) {
    // MP4 is the only video type sent to Glide. Other videos, such as "a.avi" or "a.m4v" (code
    // 23), get the static video icon and no load.
    if (MediaFile.isVideoFileType(file.path) && MediaFile.getFileType(file.path)?.fileType != MediaFile.file_type_mp4) {
        setImageResource(placeholderVideo)
        return
    }

    val request = Glide.with(this)
        .load(file)
        .run {
            if (thumbnail) thumbnail() else this
        }.run {
            if (centerCrop) centerCrop() else fitCenter()
        }
    request
        .error(placeholderImageError)
        .placeholder(placeholderLoading)
        .into(this)
}

/**
 * 视频信息获取
 * @param path 视频地址
 * @param callback 返回 宽度，高度，时长
 * */
fun getVideoInfo(path: String, callback: (Float, Float, Long) -> Unit) {
    // Runs synchronously on the caller's thread.
    val mediaRetriever = MediaMetadataRetriever()
    var width = 0f
    var height = 0f
    var duration = 0L
    try {
        mediaRetriever.setDataSource(path)
        // 获取视频宽度和高度
        width = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat() ?: 0f
        height = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat() ?: 0f
        // 获取视频时长（毫秒）
        duration = mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
    } catch (e: Exception) {
        // 出错时宽高回调为 0
        width = 0f
        height = 0f
    } finally {
        // The retriever is released before the callback, which runs on success and after a caught
        // exception.
        mediaRetriever.release()
        callback(width, height, duration)
    }
}
