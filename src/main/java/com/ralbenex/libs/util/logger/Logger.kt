package com.ralbenex.libs.util.logger

/** Where log() sends its messages; set once by initLogger. */
interface LoggerPrinter {
    fun log(level: LogLevel, tag: String, message: String, thr: Throwable?)
    fun logWtf(tag: String, message: String, thr: Throwable?)
}

object Logger {
    internal var printer: LoggerPrinter? = null
    private var isDebug = false

    /** Log files are kept in debug builds. */
    fun isSaveLogFile(): Boolean = isDebug

    internal fun init(isDebug: Boolean, printer: LoggerPrinter) {
        this.isDebug = isDebug
        this.printer = printer
    }
}

fun initLogger(isDebug: Boolean, printer: LoggerPrinter) = Logger.init(isDebug, printer)

/** ASSERT goes to logWtf; before initLogger, messages go to android.util.Log. */
fun log(logLevel: LogLevel, tag: String, message: String, throwable: Throwable? = null) {
    val printer = Logger.printer
    when {
        printer == null -> android.util.Log.println(logLevel.value, tag, message + (throwable?.let { "\n" + android.util.Log.getStackTraceString(it) } ?: ""))
        logLevel == LogLevel.ASSERT -> printer.logWtf(tag, message, throwable)
        else -> printer.log(logLevel, tag, message, throwable)
    }
}

/** Frames of the stack walk itself and of this logger, skipped when a caller is looked for. */
val StackTraceElement.isIgnorable: Boolean
    get() = className == Thread::class.java.name || className == "dalvik.system.VMStack" ||
            className.startsWith("com.ralbenex.libs.util.logger.")

@JvmName("isIgnorableCall")
fun StackTraceElement.isIgnorable(): Boolean = isIgnorable

@JvmName("isIgnorableOf")
fun isIgnorable(element: StackTraceElement): Boolean = element.isIgnorable

/** The class name without package and nested or lambda parts. */
val StackTraceElement.simpleClassName: String
    get() = className.substringAfterLast('.').substringBefore('$')

@JvmName("getSimpleClassNameCall")
fun StackTraceElement.getSimpleClassName(): String = simpleClassName

@JvmName("getSimpleClassNameOf")
fun getSimpleClassName(element: StackTraceElement): String = element.simpleClassName

private fun callerTag() = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }?.simpleClassName ?: ""

fun logD(message: String) = log(LogLevel.DEBUG, callerTag(), message)

fun logd(message: String) = log(LogLevel.DEBUG, callerTag(), message)

fun d(message: String) = log(LogLevel.DEBUG, callerTag(), message)

fun e(message: String) = log(LogLevel.ERROR, callerTag(), message)
