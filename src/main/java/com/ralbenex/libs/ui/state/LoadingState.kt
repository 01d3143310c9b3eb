/*
 * Calls a screen uses to wrap its view in a loading-state decor and drive it afterwards. decorate
 * or decorateContentView must come first: in LoadingStateDelegate every later call does nothing
 * until then, and ToolbarViewDelegate throws.
 */
package com.ralbenex.libs.ui.state

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * Loading-state decoration of a screen: headers such as the toolbar above the content, and
 * switching the content area between content, loading, empty, error and custom views.
 */
interface LoadingState {
    fun Activity.decorateContentView(listener: OnReloadListener? = null, decorative: Decorative? = null)

    /**
     * Returns what should stand in this view's place: the new decor view, or this view itself when
     * it is left undecorated or only its contentView is wrapped.
     */
    fun View.decorate(listener: OnReloadListener? = null, decorative: Decorative? = null): View

    fun registerView(vararg viewDelegates: LoadingStateView.ViewDelegate)

    fun Activity.setToolbar(@StringRes titleId: Int, navBtnType: NavBtnType = NavBtnType.ICON, block: (ToolbarConfig.() -> Unit)? = null)

    fun Activity.setToolbar(title: String? = null, navBtnType: NavBtnType = NavBtnType.ICON, block: (ToolbarConfig.() -> Unit)? = null)

    fun Fragment.setToolbar(@StringRes titleId: Int, navBtnType: NavBtnType = NavBtnType.ICON, block: (ToolbarConfig.() -> Unit)? = null)

    fun Fragment.setToolbar(title: String? = null, navBtnType: NavBtnType = NavBtnType.ICON, block: (ToolbarConfig.() -> Unit)? = null)

    fun Activity.setHeaders(vararg delegates: LoadingStateView.ViewDelegate)

    fun Fragment.setHeaders(vararg delegates: LoadingStateView.ViewDelegate)

    fun Activity.setDecorView(delegate: LoadingStateView.DecorViewDelegate)

    fun Fragment.setDecorView(delegate: LoadingStateView.DecorViewDelegate)

    fun showLoadingView()

    fun showContentView()

    fun showErrorView()

    fun showEmptyView()

    /**
     * viewType must equal the viewType of a registered ViewDelegate; the four show methods above
     * pass the ViewType constants.
     */
    fun showCustomView(viewType: Any)

    fun updateToolbar(block: ToolbarConfig.() -> Unit)

    /**
     * block runs only if a delegate is registered under viewType, cast to T without a check.
     */
    fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: T.() -> Unit)

    fun ToolbarViewDelegate(title: String? = null, navBtnType: NavBtnType = NavBtnType.ICON, block: (ToolbarConfig.() -> Unit)? = null): BasicToolbarViewDelegate
}
