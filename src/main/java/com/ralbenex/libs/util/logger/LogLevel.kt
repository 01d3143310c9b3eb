/*
 * Wraps an Int log priority in an inline value class whose companion constants reuse
 * android.util.Log priorities, so levels compare by that Int.
 */
package com.ralbenex.libs.util.logger

/**
 * Desc: Defines priority for the logs
 */
@JvmInline
value class LogLevel(val value: Int) {

    companion object {
        val VERBOSE = LogLevel(android.util.Log.VERBOSE)
        val DEBUG = LogLevel(android.util.Log.DEBUG)
        val INFO = LogLevel(android.util.Log.INFO)
        val WARN = LogLevel(android.util.Log.WARN)
        val ERROR = LogLevel(android.util.Log.ERROR)
        val ASSERT = LogLevel(android.util.Log.ASSERT)
    }
}
