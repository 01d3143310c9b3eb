/*
 * Writes each message handed over by the logger library as one quoted CSV row in a file for the
 * current day. The rows are only written once the application has been stored by AppInitializer.
 */
package com.ralbenex.libs.util.logger.impl

import com.orhanobut.logger.FormatStrategy
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.isExistOrCreateNewDir
import com.ralbenex.libs.util.toDateTime
import java.io.File

/**
 * One CSV line per message (time, level, tag, message) appended to logs/yyyyMMdd.csv in the app's
 * files folder.
 */
class CsvFormatStrategy private constructor(private val tag: String) : FormatStrategy {

    override fun log(priority: Int, onceOnlyTag: String?, message: String) {
        val now = System.currentTimeMillis()
        val dir = File(application.filesDir, "logs").apply { isExistOrCreateNewDir() }
        // With tag "APP", a onceOnlyTag of "Net" gives "APP-Net", while a null, empty or "APP"
        // value gives "APP".
        val fullTag = if (onceOnlyTag.isNullOrEmpty() || onceOnlyTag == tag) tag else "$tag-$onceOnlyTag"
        // LEVELS is indexed by the android.util.Log priority, 2 for VERBOSE up to 7 for ASSERT; a
        // priority outside 0..7 is written as UNKNOWN.
        val line = listOf(now.toDateTime("yyyy.MM.dd HH:mm:ss.SSS"), LEVELS.getOrElse(priority) { "UNKNOWN" }, fullTag, message)
            .joinToString(",") { "\"" + it.replace("\"", "\"\"") + "\"" }
        // Taking the file name from the same now keeps each row in the file for its own
        // timestamp's day, and the lock keeps rows from interleaving.
        synchronized(this) { File(dir, now.toDateTime("yyyyMMdd") + ".csv").appendText(line + "\n") }
    }

    class Builder internal constructor() {
        private var tag = "PRETTY_LOGGER"

        fun tag(tag: String): Builder = apply { this.tag = tag }

        fun build() = CsvFormatStrategy(tag)
    }

    companion object {
        private val LEVELS = listOf("", "", "VERBOSE", "DEBUG", "INFO", "WARN", "ERROR", "ASSERT")

        @JvmStatic
        fun newBuilder() = Builder()
    }
}
