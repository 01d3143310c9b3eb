package com.ralbenex.libs.debug

import android.app.Application

/**
 * Crash hook: an uncaught exception is reported to the callback (isNative false, its stack trace)
 * and then handed on to the handler that was there before.
 */
class DebugService private constructor() {

    fun initCrash(application: Application, callback: (isNative: Boolean, message: String?) -> Unit) {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            runCatching { callback(false, android.util.Log.getStackTraceString(throwable)) }
            previous?.uncaughtException(thread, throwable)
        }
    }

    companion object {
        val get by lazy { DebugService() }
    }
}
