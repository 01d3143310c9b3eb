/*
 * Base activity for screens in this module, layered on the library binding activity. It removes
 * the window title and then either hides the status bar or colors it with the theme's primary
 * color. It can also keep the screen on and apply the local language to the base context and again
 * on configuration changes. Subclasses change behavior by overriding isFullScreen and
 * isKeepScreenOn. A partial CPU wake lock is created lazily by acquireWakeLock and dropped by
 * releaseWakeLock, so each release lets the next acquire build a fresh lock.
 */
package com.ralbenex.hti.module.basic2.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.os.PowerManager
import android.view.Window
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.util.language.updateLocalLanguage
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName

/**
 * 抽象类集成基本基本绑定Activity 的功能
 *
 * @property powerManagerWakeLock WakeLock?
 */
abstract class BasicBindingActivity<VB : ViewBinding> : com.ralbenex.libs.ui.basic.BasicBindingActivity<VB>() {

    private var powerManagerWakeLock: PowerManager.WakeLock? = null


    /**
     * @param savedInstanceState Bundle?
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //关闭默认标题
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        // Comes after the no-title request because window features must be requested before any
        // content is installed, which the parent onCreate may do.
        super.onCreate(savedInstanceState)

        // isFullScreen defaults to false, so unless overridden the status bar stays visible and
        // takes the theme's primary color.
        if (isFullScreen()) hideStatusBars()
        else setStatusBarColor(BasicConfig.instance.theme.colorPrimary)

        // isKeepScreenOn defaults to true, so every subclass keeps the screen on unless it
        // overrides it.
        if (isKeepScreenOn()) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * 在传递context上下文之前进行绑定修改，绑定Context
     * @param newBase Context 绑定Context
     */
    override fun attachBaseContext(newBase: Context?) {
        // A null base is passed on as null; otherwise the context returned by updateLocalLanguage
        // becomes the base context.
        super.attachBaseContext(newBase?.let { updateLocalLanguage(it) })
    }

    /**
     * 配置改变方法
     * @param newConfig Configuration
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the language to this activity after the change; the returned value is not used
        // here.
        updateLocalLanguage(this)

    }

    /**显示状态栏 */
    protected fun showStatusBars() {
        @Suppress("DEPRECATION")
        window!!.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** 隐藏状态栏 */
    protected fun hideStatusBars() {
        // Using FLAG_FULLSCREEN as both value and mask changes only that bit and leaves other
        // window flags alone.
        @Suppress("DEPRECATION")
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    /** [android.app.Activity.getWindow].addFlags(FLAG_KEEP_SCREEN_ON)*/
    protected open fun isKeepScreenOn(): Boolean {
        return true
    }

    /**获取CPU休眠锁 */
    @SuppressLint("InvalidWakeLockTag")
    protected open fun acquireWakeLock() {
        // Created once and reused across calls until releaseWakeLock clears the field; the tag is
        // this subclass's canonical name.
        if (null == powerManagerWakeLock) {
            val powerManager = getSystemService(POWER_SERVICE) as PowerManager
            powerManagerWakeLock = powerManager.newWakeLock(
                PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.PARTIAL_WAKE_LOCK,
                this.javaClass.canonicalName
            )
        }
        // The isHeld check stops a second acquire on a lock that is already held.
        if (powerManagerWakeLock != null && !powerManagerWakeLock!!.isHeld) {
            powerManagerWakeLock?.acquire()
            logDebug("powerManagerWakeLock => 请求CPU保持运行")
        } else logDebug("powerManagerWakeLock => 已经获取CPU锁，不再重新获取")
    }

    protected open fun releaseWakeLock() {
        if (null != powerManagerWakeLock && powerManagerWakeLock!!.isHeld) {
            powerManagerWakeLock?.release()
            logDebug("powerManagerWakeLock => CPU锁释放成功")
        } else logDebug("powerManagerWakeLock => CPU锁释放失敗\n原因：isHeld is false or powerManagerWakeLock is null")
        // Cleared even when nothing was held, so the next acquireWakeLock builds a new lock.
        powerManagerWakeLock = null
    }

    protected open fun isFullScreen(): Boolean {
        return false
    }

    /** 以调用栈中第一个不可忽略的类名作为 tag 输出调试日志 */
    private fun logDebug(msg: String) {
        // Uses the first stack frame that is not ignorable as the tag, or an empty string if every
        // frame is ignorable.
        val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }?.simpleClassName ?: ""
        log(LogLevel.DEBUG, tag, msg, null)
    }

}
