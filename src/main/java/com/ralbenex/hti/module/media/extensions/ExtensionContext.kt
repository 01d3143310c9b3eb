/*
 * Formats a video duration given in milliseconds as a clock string, and shows alert dialogs with a
 * file's name, last-modified time, resolution or duration, size and path. videoDetail calls
 * videoDuration2Time and leaves out the whole duration section when that string comes back empty.
 * Both dialogs read file facts through FileHelper and labels from string resources.
 */
package com.ralbenex.hti.module.media.extensions

import android.content.Context
import com.ralbenex.hti.module.media.R
import com.ralbenex.hti.module.media.helper.FileHelper
import com.ralbenex.libs.util.design.alertDialog
import java.io.File
import kotlin.math.roundToInt

fun videoDuration2Time(duration: Long): String {
    // A zero or negative duration yields an empty string, which videoDetail uses to drop the
    // duration block.
    if (duration <= 0) return ""
    // Rounds milliseconds to whole seconds, so 1500 ms becomes 2 and 90499 ms becomes 90.
    val seconds = (duration / 1000.0).roundToInt()
    val minute: Int
    val hour: Int
    return when {
        seconds < 60 -> "00:" + (if (seconds < 10) "0$seconds" else "$seconds")
        // Under an hour gives mm:ss, so 90 seconds becomes minute 1 and remainder 30, giving
        // "01:30".
        seconds / 60 < 60 -> {
            minute = seconds / 60
            "${if (minute < 10) "0$minute" else "$minute"}:${if (seconds % 60 < 10) "0${seconds % 60}" else "${seconds % 60}"}"
        }
        else -> {
            // Hours are not zero-padded, so 3725 seconds gives hour 1, minute 2 and second 5,
            // giving "1:02:05".
            hour = seconds / 60 / 60
            minute = seconds / 60 % 60
            "$hour:${if (minute < 10) "0$minute" else "$minute"}:${if (seconds % 60 < 10) "0${seconds % 60}" else "${seconds % 60}"}"
        }
    }
}

fun Context.imageDetail(file: File) {
    alertDialog {
        message = "${getString(R.string.module_media_file_name)}\n" +
                "${file.name}\n\n" +
                "${getString(R.string.module_media_time)}\n" +
                "${FileHelper.getLastModified(file)}\n\n" +
                "${getString(R.string.module_media_resolution)}\n" +
                "${FileHelper.getPictureResolution(file)}\n\n" +
                "${getString(R.string.module_media_file_size)}\n" +
                "${FileHelper.getFileSize(file)}\n\n" +
                "${getString(R.string.module_media_file_path)}\n" +
                file.path
        show()
    }
}

fun Context.videoDetail(file: File, duration: Long) {
    val time = videoDuration2Time(duration)
    alertDialog {
        message = "${getString(R.string.module_media_file_name)}\n" +
                "${file.name}\n\n" +
                "${getString(R.string.module_media_time)}\n" +
                "${FileHelper.getLastModified(file)}\n\n" +
                "${if (time.isNotEmpty()) "${getString(R.string.module_media_duration)}\n$time\n\n" else ""}" +
                "${getString(R.string.module_media_file_size)}\n" +
                "${FileHelper.getFileSize(file)}\n\n" +
                "${getString(R.string.module_media_file_path)}\n" +
                file.path
        show()
    }
}
