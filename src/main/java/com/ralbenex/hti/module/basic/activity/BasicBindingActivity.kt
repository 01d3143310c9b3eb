/*
 * Base activity for view-binding screens that sets up the window, the locale and an optional
 * partial wake lock. onCreate hides the status bar or tints it with the shared theme's primary
 * color, and keeps the screen on unless a subclass opts out. Subclasses call acquireWakeLock and
 * releaseWakeLock themselves; the lock is created on first acquire and dropped after each release.
 */
package com.ralbenex.hti.module.basic.activity

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PowerManager
import android.os.PowerManager.WakeLock
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic2.util.language.updateLocalLanguage
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log

/**
 * 基类Activity
 */
abstract class BasicBindingActivity<VB : ViewBinding> :
    com.ralbenex.libs.ui.basic.BasicBindingActivity<VB>() {

    /**
     * 声明WakeLock变量
     */
    private var powerManagerWakeLock: WakeLock? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // 取消标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // The no-title feature is requested before this call because window features must be
        // requested before content is added.
        super.onCreate(savedInstanceState)
        if (isFullScreen()) {
            // 隐藏状态栏
            hideStatusBars()
        } else {
            // Reads the shared config each time, so a theme change applies to activities created
            // afterwards.
            setStatusBarColor(BasicConfig.instance.theme.colorPrimary)
        }
        // 保持屏幕常亮
        if (isKeepScreenOn()) {
            // isKeepScreenOn returns true by default, so every subclass keeps the screen on unless
            // it overrides it.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // The locale is applied before the context is attached, so resources loaded later use it;
        // a null context is passed on unchanged.
        newBase?.let { updateLocalLanguage(it) }
        super.attachBaseContext(newBase)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale to this activity after each configuration change.
        updateLocalLanguage(this)
    }

    /**
     * 显示状态栏
     */
    protected fun showStatusBars() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * 隐藏状态栏
     */
    protected fun hideStatusBars() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * 请求CPU保持运行
     */
    protected open fun acquireWakeLock() {
        // Built lazily and tagged with the concrete subclass's canonical name; a partial lock
        // keeps the CPU running while the screen may turn off.
        if (powerManagerWakeLock == null) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            powerManagerWakeLock = powerManager.newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                javaClass.canonicalName
            )
        }
        // Skipped while already held, so repeated calls never take the lock more than once.
        if (powerManagerWakeLock != null && !powerManagerWakeLock!!.isHeld) {
            // No timeout is given, so the lock stays held until releaseWakeLock runs.
            powerManagerWakeLock?.acquire()
            // The tag is the simple class name of the first stack frame not marked ignorable, or
            // empty when none qualifies.
            log(
                logLevel = LogLevel.DEBUG,
                tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.getSimpleClassName().orEmpty(),
                message = "powerManagerWakeLock => 请求CPU保持运行"
            )
        } else {
            log(
                logLevel = LogLevel.DEBUG,
                tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.getSimpleClassName().orEmpty(),
                message = "powerManagerWakeLock => 已经获取CPU锁，不再重新获取"
            )
        }
    }

    /**
     * 释放CPU运行
     */
    protected open fun releaseWakeLock() {
        // Releases only a held lock; either way the reference is cleared below, so the next
        // acquire builds a fresh lock.
        if (powerManagerWakeLock != null && powerManagerWakeLock!!.isHeld) {
            powerManagerWakeLock?.release()
            log(
                logLevel = LogLevel.DEBUG,
                tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.getSimpleClassName().orEmpty(),
                message = "powerManagerWakeLock => CPU锁释放成功"
            )
        } else {
            log(
                logLevel = LogLevel.DEBUG,
                tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.getSimpleClassName().orEmpty(),
                message = "powerManagerWakeLock => CPU锁释放失敗\n原因：isHeld is false or powerManagerWakeLock is null"
            )
        }
        powerManagerWakeLock = null
    }

    /**
     * 是否全屏
     */
    protected open fun isFullScreen(): Boolean {
        // Returning true makes onCreate hide the status bar instead of tinting it.
        return false
    }

    /**
     * 是否保持屏幕常亮
     */
    protected open fun isKeepScreenOn(): Boolean {
        return true
    }
}
