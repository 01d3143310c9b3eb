package com.ralbenex.libs.util.logger.impl

import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.LogAdapter

/** Hands every loggable message to its format strategy, which writes it to disk. */
open class DiskLogAdapter(private val formatStrategy: FormatStrategy) : LogAdapter {
    override fun isLoggable(priority: Int, tag: String?): Boolean = true

    override fun log(priority: Int, tag: String?, message: String) = formatStrategy.log(priority, tag, message)
}
