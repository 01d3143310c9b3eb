/*
 * Sets up logging at app startup through androidx.startup, after AppInitializer. It registers two
 * orhanobut Logger adapters. One prints to the console with a pretty format, but only in
 * debuggable builds. The other writes CSV lines to disk while Logger.isSaveLogFile() returns true.
 * Both use the app label as the tag. It then passes initLogger a LoggerPrinter that sends each
 * LogLevel to the matching orhanobut call under the given tag, so every message reaches whichever
 * adapters accept it.
 */
package com.ralbenex.libs.util.logger

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.startup.Initializer
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.PrettyFormatStrategy
import com.ralbenex.libs.util.AppInitializer
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.logger.impl.CsvFormatStrategy
import com.ralbenex.libs.util.logger.impl.DiskLogAdapter

/**
 * Desc: 日志初始化
 */
class LoggerInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        //日志打印
        val formatStrategy = PrettyFormatStrategy
            .newBuilder()
            .showThreadInfo(false) // (Optional) Whether to show thread info or not
            .methodCount(0)
            .methodOffset(0)
            .tag(application.applicationInfo.loadLabel(application.packageManager).toString())
            .build()

        //日志文件
        val csvFormatStrategy = CsvFormatStrategy
            .newBuilder()
            .tag(application.applicationInfo.loadLabel(application.packageManager).toString()) // Tag for each log
            .build()

        //终端日志打印代理
        com.orhanobut.logger.Logger.addLogAdapter(object : AndroidLogAdapter(formatStrategy) {
            // Checks FLAG_DEBUGGABLE on the package's ApplicationInfo on every call, so console
            // output depends only on the build, never on priority or tag.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                val info = application.packageManager.getApplicationInfo(application.packageName, 0)
                //只有DEBUG模式下才打印
                return info.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
            }
        })

        //文件日志打印代理
        com.orhanobut.logger.Logger.addLogAdapter(object : DiskLogAdapter(csvFormatStrategy) {
            // Ignores priority and tag; a line is saved only when Logger.isSaveLogFile() is true
            // at call time.
            override fun isLoggable(priority: Int, tag: String?): Boolean {
                //保存日志
                return Logger.isSaveLogFile()
            }
        })

        //设置日志打印器
        val isDebug = application.packageManager.getApplicationInfo(application.packageName, 0).flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
        // isDebug uses the same debuggable-flag test as the console adapter.
        initLogger(isDebug, object : LoggerPrinter {
            override fun log(level: LogLevel, tag: String, message: String, thr: Throwable?) {

                // Only ERROR passes thr on; other levels drop it, and ASSERT or any unlisted value
                // logs nothing.
                if (level == LogLevel.VERBOSE) {
                    com.orhanobut.logger.Logger.t(tag).v(message)
                } else if (level == LogLevel.DEBUG) {
                    com.orhanobut.logger.Logger.t(tag).d(message)
                } else if (level == LogLevel.INFO) {
                    com.orhanobut.logger.Logger.t(tag).i(message)
                } else if (level == LogLevel.WARN) {
                    com.orhanobut.logger.Logger.t(tag).w(message)
                } else if (level == LogLevel.ERROR) {
                    com.orhanobut.logger.Logger.t(tag).e(thr, message)
                }
            }

            // Ignores thr and sends only the message at wtf level.
            override fun logWtf(tag: String, message: String, thr: Throwable?) {
                com.orhanobut.logger.Logger.t(tag).wtf(message)
            }
        })
    }

    /**
     * androidx.startup runs AppInitializer before create().
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(AppInitializer::class.java)
    }
}
