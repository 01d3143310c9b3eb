/*
 * Base activity built on a ViewBinding: onCreate sets the binding as content and decorates
 * binding.root through a private LoadingStateDelegate, to which every state and decoration member
 * is forwarded. Binding setup and reads go to a private ActivityBindingDelegate. It also offers
 * ImmersionBar status bar helpers, reads the status bar height once on demand, and hides the soft
 * keyboard on touches no view consumed.
 */
package com.ralbenex.libs.ui.basic

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

import com.gyf.immersionbar.ImmersionBar
import com.ralbenex.libs.ui.R
import com.ralbenex.libs.ui.binding.ActivityBinding
import com.ralbenex.libs.ui.binding.ActivityBindingDelegate
import com.ralbenex.libs.ui.state.BasicToolbarViewDelegate
import com.ralbenex.libs.ui.state.Decorative
import com.ralbenex.libs.ui.state.LoadingState
import com.ralbenex.libs.ui.state.LoadingStateDelegate
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.NavBtnType
import com.ralbenex.libs.ui.state.OnReloadListener
import com.ralbenex.libs.ui.state.ToolbarConfig

abstract class BasicBindingActivity<VB : ViewBinding> : AppCompatActivity(), LoadingState,
    OnReloadListener, Decorative, ActivityBinding<VB> {
    private val loadingStateDelegate = LoadingStateDelegate()
    /**
     * Binding reads go through this delegate; resetContentView prepares it by calling
     * setContentViewWithBinding before anything touches binding.
     */
    private val activityBindingDelegate = ActivityBindingDelegate<VB>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // All content setup happens here, so subclasses must call super.onCreate before using
        // binding.
        resetContentView()
    }

    /**
     * 状态栏高度
     */
    protected val statusBarHeight: Int by lazy {
        // Computed on first read and then cached, so the lookup waits until the activity is in use
        // rather than running at construction.
        ImmersionBar.getStatusBarHeight(this)
    }

    override fun ToolbarViewDelegate(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?): BasicToolbarViewDelegate =
        loadingStateDelegate.ToolbarViewDelegate(title, navBtnType, block)

    /**
     * 触摸时若有获得焦点的View，则隐藏输入法
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 隐藏键盘
        val focusView = currentFocus
        // Activity.onTouchEvent only sees touches no view consumed; with a focused view, super is
        // skipped and the handled flag is whatever hideSoftInputFromWindow returns.
        if (focusView != null) {
            val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            return manager.hideSoftInputFromWindow(focusView.windowToken, 0)
        }
        return super.onTouchEvent(event)
    }

    /**
     * 根据ViewBinding重设ContentView
     */
    protected fun resetContentView() {
        // The binding must be the content before binding.root can be decorated; subclasses may
        // call this again to repeat both steps.
        setContentViewWithBinding()
        binding.root.decorate(this, this)
    }

    /**
     * 设置默认沉浸式状态栏
     */
    protected fun defaultStatusBar(fits: Boolean = true) {
        // White status bar; fits defaults to true so content is laid out below the bar.
        setStatusBarColor(R.color.libs_ui_white, fits)
    }

    /**
     * 设置为透明
     */
    protected fun transparentStatusBar() {
        // Unlike setStatusBarColor, fitsSystemWindows is false so content draws behind a
        // transparent bar; autoDarkModeEnable picks icon shade from the bar colour, and init
        // applies the queued settings.
        with(ImmersionBar.with(this, false)) {
            fitsSystemWindows(false)
            statusBarColor(R.color.libs_ui_transparent)
            transparentStatusBar()
            autoDarkModeEnable(true)
            init()
        }
    }

    /**
     * 设置状态栏颜色
     */
    protected fun setStatusBarColor(@ColorRes statusBarColor: Int, fits: Boolean = true) {
        with(ImmersionBar.with(this, false)) {
            fitsSystemWindows(fits)
            statusBarColor(statusBarColor)
            autoDarkModeEnable(true)
            init()
        }
    }

    /**
     * 设置标题栏并调整状态栏字体颜色
     */
    protected fun statusBarColorTransform(view: View, isDarkFont: Boolean = true) {
        with(ImmersionBar.with(this, false)) {
            // titleBar hands the view to ImmersionBar to fit under the status bar; isDarkFont true
            // gives dark text for light backgrounds.
            titleBar(view)
            statusBarDarkFont(isDarkFont)
            init()
        }

    }

    /**
     * 隐藏键盘事件
     */
    protected fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Skips when the soft input mode equals STATE_HIDDEN or nothing has focus; HIDE_NOT_ALWAYS
        // leaves a keyboard that was forced open.
        if (window.attributes.softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN && currentFocus != null) {
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

    }

    /**
     * The delegate becomes the innermost receiver so the call does not resolve back to this
     * override.
     */
    override fun View.decorate(listener: OnReloadListener?, decorative: Decorative?) = with(loadingStateDelegate) {
        decorate(listener, decorative)
    }

    override fun Activity.decorateContentView(listener: OnReloadListener?, decorative: Decorative?) = with(loadingStateDelegate) {
        decorateContentView(listener, decorative)
    }

    /**
     * Read through to the binding delegate on every access; no copy is kept here.
     */
    override val binding: VB
        get() = activityBindingDelegate.binding

    override fun registerView(vararg viewDelegates: LoadingStateView.ViewDelegate) =
        loadingStateDelegate.registerView(*viewDelegates)

    /**
     * Routed to the binding delegate's own extension, avoiding self-recursion; the Activity
     * receiver is the one it binds.
     */
    override fun Activity.setContentViewWithBinding() = with(activityBindingDelegate) {
        setContentViewWithBinding()
    }

    /**
     * Decor views, headers and toolbars for activities and fragments all go through the one
     * loadingStateDelegate.
     */
    override fun Activity.setDecorView(delegate: LoadingStateView.DecorViewDelegate) = with(loadingStateDelegate) {
        setDecorView(delegate)
    }

    override fun Fragment.setDecorView(delegate: LoadingStateView.DecorViewDelegate) = with(loadingStateDelegate) {
        setDecorView(delegate)
    }

    override fun Activity.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) = with(loadingStateDelegate) {
        setHeaders(*delegates)
    }

    override fun Fragment.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) = with(loadingStateDelegate) {
        setHeaders(*delegates)
    }

    override fun Activity.setToolbar(
        @StringRes titleId: Int,
        navBtnType: NavBtnType,
        block: (ToolbarConfig.() -> Unit)?
    ) = with(loadingStateDelegate) {
        setToolbar(titleId, navBtnType, block)
    }

    override fun Activity.setToolbar(
        title: String?,
        navBtnType: NavBtnType,
        block: (ToolbarConfig.() -> Unit)?
    ) = with(loadingStateDelegate) {
        setToolbar(title, navBtnType, block)
    }

    override fun Fragment.setToolbar(
        @StringRes titleId: Int,
        navBtnType: NavBtnType,
        block: (ToolbarConfig.() -> Unit)?
    ) = with(loadingStateDelegate) {
        setToolbar(titleId, navBtnType, block)
    }

    override fun Fragment.setToolbar(
        title: String?,
        navBtnType: NavBtnType,
        block: (ToolbarConfig.() -> Unit)?
    ) = with(loadingStateDelegate) {
        setToolbar(title, navBtnType, block)
    }

    /**
     * These forward to the same delegate that decorated binding.root in resetContentView.
     */
    override fun showContentView() = loadingStateDelegate.showContentView()

    override fun showCustomView(viewType: Any) = loadingStateDelegate.showCustomView(viewType)

    override fun showEmptyView() = loadingStateDelegate.showEmptyView()

    override fun showErrorView() = loadingStateDelegate.showErrorView()

    override fun showLoadingView() = loadingStateDelegate.showLoadingView()

    override fun updateToolbar(block: ToolbarConfig.() -> Unit) = loadingStateDelegate.updateToolbar(block)

    override fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: T.() -> Unit) =
        loadingStateDelegate.updateView(viewType, block)
}
