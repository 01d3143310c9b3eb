/*
 * Base activity that inflates a layout resource, decorates its content view so it can switch
 * between content, loading, empty, error and custom views and carry a toolbar, and applies an
 * immersive status bar. Each member it overrides is forwarded to one private LoadingStateDelegate,
 * so it holds no state besides that delegate. The activity passes itself as both reload listener
 * and decorative.
 */
package com.ralbenex.libs.ui.basic

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.gyf.immersionbar.ktx.immersionBar
import com.ralbenex.libs.ui.state.BasicToolbarViewDelegate
import com.ralbenex.libs.ui.state.Decorative
import com.ralbenex.libs.ui.state.LoadingState
import com.ralbenex.libs.ui.state.LoadingStateDelegate
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.NavBtnType
import com.ralbenex.libs.ui.state.OnReloadListener
import com.ralbenex.libs.ui.state.ToolbarConfig

abstract class BasicActivity(@LayoutRes private val layoutRes: Int) : AppCompatActivity(), LoadingState, OnReloadListener, Decorative {
    /**
     * Each activity instance gets its own delegate, so decoration state is not shared between
     * activities.
     */
    private val loadingStateDelegate = LoadingStateDelegate()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set first, then decorated with this activity as both listener and
        // decorative, and the immersion bar is applied last.
        setContentView(layoutRes)
        decorateContentView(this, this)
        immersionBar()
    }

    override fun ToolbarViewDelegate(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?): BasicToolbarViewDelegate =
        loadingStateDelegate.ToolbarViewDelegate(title, navBtnType, block)

    /**
     * with(loadingStateDelegate) makes the delegate the innermost receiver, so the call resolves
     * to its View.decorate; without it the call would resolve to this override and recurse
     * forever.
     */
    override fun View.decorate(listener: OnReloadListener?, decorative: Decorative?) = with(loadingStateDelegate) {
        decorate(listener, decorative)
    }

    /**
     * Same receiver routing as decorate; the Activity receiver is passed on as the extension
     * receiver, so any activity, not only this one, can be decorated.
     */
    override fun Activity.decorateContentView(listener: OnReloadListener?, decorative: Decorative?) = with(loadingStateDelegate) {
        decorateContentView(listener, decorative)
    }

    /**
     * The spread operator passes the vararg array on in the same order.
     */
    override fun registerView(vararg viewDelegates: LoadingStateView.ViewDelegate) =
        loadingStateDelegate.registerView(*viewDelegates)

    override fun Activity.setDecorView(delegate: LoadingStateView.DecorViewDelegate) = with(loadingStateDelegate) {
        setDecorView(delegate)
    }

    /**
     * Fragment overloads go through the same delegate instance as the Activity ones.
     */
    override fun Fragment.setDecorView(delegate: LoadingStateView.DecorViewDelegate) = with(loadingStateDelegate) {
        setDecorView(delegate)
    }

    override fun Activity.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) = with(loadingStateDelegate) {
        setHeaders(*delegates)
    }

    override fun Fragment.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) = with(loadingStateDelegate) {
        setHeaders(*delegates)
    }

    /**
     * Resource-id and plain-string title variants exist for both receivers; all four forward their
     * arguments unchanged.
     */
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
     * These state switches act through the same delegate that onCreate used to decorate the
     * content view.
     */
    override fun showContentView() = loadingStateDelegate.showContentView()

    override fun showCustomView(viewType: Any) = loadingStateDelegate.showCustomView(viewType)

    override fun showEmptyView() = loadingStateDelegate.showEmptyView()

    override fun showErrorView() = loadingStateDelegate.showErrorView()

    override fun showLoadingView() = loadingStateDelegate.showLoadingView()

    override fun updateToolbar(block: ToolbarConfig.() -> Unit) = loadingStateDelegate.updateToolbar(block)

    /**
     * T is inferred from the block's receiver at the call site and passed through unchanged.
     */
    override fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: T.() -> Unit) =
        loadingStateDelegate.updateView(viewType, block)
}
