/*
 * Extension loaders put local files or URLs into an ImageView through Glide, showing an animated
 * loading placeholder while pending and a broken-image drawable on error. The two URL loaders
 * retry differently: loadFileUrl reuses one listener that counts failures across its posted
 * reloads, while loadFileUrlWithRetry starts a fresh request with a smaller retry budget.
 * getVideoInfo reads a video's size and duration synchronously and passes them to a callback.
 */
package com.ralbenex.hti.module.media2

import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.io.File

/**
 * Drawable resource IDs shared by the loaders below: the animation shows while a request is
 * pending, the broken-image icon shows on final failure, and the video icon replaces loading
 * entirely for non-MP4 videos.
 */
private val placeholderLoading = R.drawable.anim_loading
private val placeholderVideo = R.drawable.module_media_ic_video_library_24_black
private val placeholderImage = R.drawable.module_media_ic_image_library_24_black
private val placeholderImageError = R.drawable.module_media_ic_image_broken_24_black

/**
 * Loads a local file. The thumbnail flag turns on the thumbnail step, and centerCrop chooses
 * between centerCrop and fitCenter scaling.
 */
fun ImageView.loadFile(file: File, thumbnail: Boolean = true, centerCrop: Boolean = true) {
    // Videos get a placeholder icon, except MP4, which Glide can still load
    if (MediaFile.isVideoFileType(file.path) && MediaFile.getFileType(file.path)?.fileType != MediaFile.file_type_mp4) {
        setImageResource(placeholderVideo)
        return
    }
    Glide.with(this)
        .load(file)
        .let { requestBuilder -> if (thumbnail) requestBuilder.thumbnail() else requestBuilder }
        .let { requestBuilder -> if (centerCrop) requestBuilder.centerCrop() else requestBuilder.fitCenter() }
        .error(placeholderImageError)
        .placeholder(placeholderLoading)
        .into(this)
}

/**
 * Loads a full-size local file with no thumbnail or crop step, a 500 ms Glide timeout, and a
 * listener that only prints the failure.
 */
fun ImageView.loadFile2(file: File) {
    Glide.with(this)
        .load(file)
        .timeout(500)
        .placeholder(placeholderLoading)
        .error(placeholderImageError)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .skipMemoryCache(false)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                e!!.printStackTrace()
                // Returning false lets Glide go on to show the error drawable.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                // False lets Glide set the loaded drawable on the view as usual.
                return false
            }

        })
        .into(this)
}

fun ImageView.loadFileUrl(url: String) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholderLoading)
        .error(placeholderImageError)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .skipMemoryCache(false)
        .listener(object : RequestListener<Drawable> {

            // Counts failures seen by this listener. The reloads posted below report to it too.
            var maxTime: Int = 0

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Failures with maxTime 0 to 4 each post one reload, so there are five reloads in
                // all, and the sixth failure falls through. Returning true keeps Glide from
                // showing the error drawable while a reload is pending.
                if (maxTime < 5) {
                    // Tag the log with the first stack frame outside the logger
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "maxTime = $maxTime", null)
                    // Posting runs the reload in a later message on the current thread's looper
                    // rather than inside this callback. The reload passes this same listener so
                    // its failures keep counting, and it loads into the same target without a
                    // loading placeholder.
                    Handler().post {
                        Glide.with(this@loadFileUrl.context)
                            .load(url)
                            .error(placeholderImageError)
                            .listener(this)
                            .into(target)
                    }
                    // The count is raised before the posted reload runs, so that reload's failure
                    // sees the new value.
                    maxTime++
                    return true
                }
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "maxTime = $maxTime false", null)
                // Once the budget is spent, false lets Glide show the error drawable.
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

        })
        .into(this)
}

/**
 * Each failure with retry above zero posts a brand-new load with retry minus one, so retry = 2
 * gives up to three attempts. The last failure returns false and the error drawable shows, and a
 * negative retry acts like zero.
 */
fun ImageView.loadFileUrlWithRetry(url: String, retry: Int = 0) {
    Glide.with(this)
        .load(url)
        .placeholder(placeholderLoading)
        .error(placeholderImageError)
        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
        .skipMemoryCache(false)
        .listener(object : RequestListener<Drawable> {

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                if (retry > 0) {
                    // Restarting through the extension reapplies the placeholder and a new
                    // listener on this ImageView.
                    Handler().post {
                        loadFileUrlWithRetry(url, retry - 1)
                    }
                    return true
                }
                return false
            }

            override fun onResourceReady(
                resource: Drawable?,
                model: Any?,
                target: Target<Drawable>?,
                dataSource: DataSource?,
                isFirstResource: Boolean
            ): Boolean {
                return false
            }

        })
        .into(this)
}


/**
 * Reads width, height and duration on the calling thread. The callback runs once from finally,
 * after release, even on failure. A missing metadata key yields 0 for that value.
 */
fun getVideoInfo(path: String, callback: (Float, Float, Long) -> Unit) {
    val media = MediaMetadataRetriever()
    var width = 0f
    var height = 0f
    var duration = 0L
    try {
        media.setDataSource(path)
        width = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)?.toFloat() ?: 0f
        height = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)?.toFloat() ?: 0f
        duration = media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
    } catch (e: Exception) {
        // Any exception leaves all three values at zero: duration is assigned last, so a throw
        // always comes before it is set.
        width = 0f
        height = 0f
    } finally {
        media.release()
        callback(width, height, duration)
    }
}
