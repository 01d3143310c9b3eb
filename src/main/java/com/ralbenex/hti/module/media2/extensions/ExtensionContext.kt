/*
 * Formats media details for display: videoDuration2Time turns a millisecond duration into a clock
 * string, and the two Context extensions build a multi-line message from FileHelper's date, size
 * and resolution text and show it in an alert dialog. videoDetail runs its duration through
 * videoDuration2Time and leaves the duration section out when that returns an empty string.
 */
package com.ralbenex.hti.module.media2.extensions

import android.content.Context

import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.helper.FileHelper
import com.ralbenex.libs.util.design.alertDialog

import java.io.File

import kotlin.math.roundToInt

/**
 * Parse Video Duration
 *
 *
 * 13:11 = 13:11
 * 04" = 00:04
 */
fun videoDuration2Time(duration: Long): String {
    // A zero or negative duration gives an empty string, which videoDetail reads as having no
    // duration.
    if (duration <= 0) return ""
    var time = StringBuilder()
    // Milliseconds are rounded to the nearest second, so 4499 ms becomes 4 and 4500 ms becomes 5;
    // a positive value under 500 ms rounds to 0 and prints 00:00.
    val seconds = (duration / 1000.0).roundToInt()
    when {
        seconds < 60 -> {
            time.append("00:")
                .append(if (seconds >= 10) seconds else "0$seconds")
        }
        // Under an hour, 791000 ms gives 791 s, which prints as 13:11 with both parts padded to
        // two digits.
        seconds / 60 < 60 -> {
            time.append(
                if (seconds / 60 < 10) "0${seconds / 60}" else "${seconds / 60}"
            ).append(':')
                .append(if (seconds % 60 < 10) "0${seconds % 60}" else "${seconds % 60}")
        }
        else -> {
            // An hour or more: 3725 s gives hour 1, minute 2 and second 5, printed as 1:02:05,
            // with the hour left unpadded.
            val hour = seconds / 60 / 60
            val minute = seconds / 60 % 60
            val second = seconds % 60
            time.append(hour).append(':')
                .append(
                    if (minute < 10) "0$minute" else "$minute"
                ).append(':')
                .append(
                    if (second < 10) "0$second" else "$second"
                )
        }
    }
    return time.toString()
}

/**
 * Picture details
 */
fun Context.imageDetail(file: File) {
    // Each section is a resource label, a newline, the value and a blank line, with the path last
    // and no trailing break.
    alertDialog {
        setMessage(
            StringBuilder()
                .append(this@imageDetail.getString(R.string.module_media_file_name))
                .append('\n').append(file.name).append("\n\n")
                .append(this@imageDetail.getString(R.string.module_media_time))
                .append('\n').append(FileHelper.getLastModified(file)).append("\n\n")
                .append(this@imageDetail.getString(R.string.module_media_resolution))
                .append('\n').append(FileHelper.getPictureResolution(file)).append("\n\n")
                .append(this@imageDetail.getString(R.string.module_media_file_size))
                .append('\n').append(FileHelper.getFileSize(file)).append("\n\n")
                .append(this@imageDetail.getString(R.string.module_media_file_path))
                .append('\n').append(file.path).toString()
        )
        show()
    }
}

/**
 * Video Detail
 */
fun Context.videoDetail(file: File, duration: Long) {
    val time = videoDuration2Time(duration)
    alertDialog {
        setMessage(
            StringBuilder()
                .append(this@videoDetail.getString(R.string.module_media_file_name))
                .append('\n').append(file.name).append("\n\n")
                .append(this@videoDetail.getString(R.string.module_media_time))
                .append('\n').append(FileHelper.getLastModified(file)).append("\n\n")
                .append(
                    if (time.isNotEmpty()) {
                        // The label, value and blank line are added only when the duration could
                        // be formatted.
                        this@videoDetail.getString(R.string.module_media_duration) + "\n" + time + "\n\n"
                    } else ""
                )
                .append(this@videoDetail.getString(R.string.module_media_file_size))
                .append('\n').append(FileHelper.getFileSize(file)).append("\n\n")
                .append(this@videoDetail.getString(R.string.module_media_file_path))
                .append('\n').append(file.path).toString()
        )
        show()
    }
}
