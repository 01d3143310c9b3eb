/*
 * Holds one LoadingStateView, created by decorate, which replaces any earlier one. Toolbar flow:
 * setToolbar has ToolbarViewDelegate fetch the registered TITLE delegate and give it a fresh
 * ToolbarConfig, then setHeaders rebuilds the decor with it on top; updateToolbar later edits that
 * same config and binds it again.
 */
package com.ralbenex.libs.ui.state

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * The [LoadingState] behind the basic activities and dialogs: one [LoadingStateView] made by
 * decorate; every other call acts on it and does nothing before it exists.
 */
class LoadingStateDelegate : LoadingState {
    private var loadingStateView: LoadingStateView? = null

    override fun Activity.decorateContentView(listener: OnReloadListener?, decorative: Decorative?) {
        // Wraps the root of the activity's layout; the returned view is ignored because the
        // LoadingStateView has already put its decor in that root's place.
        findViewById<ViewGroup>(android.R.id.content).getChildAt(0).decorate(listener, decorative)
    }

    override fun View.decorate(listener: OnReloadListener?, decorative: Decorative?): View {
        if (decorative?.isDecorated == false) return this
        val contentView = decorative?.contentView
        val view = LoadingStateView(contentView ?: this, listener)
        loadingStateView = view
        // With a contentView, the decor takes that child's place in its own parent, so the caller
        // keeps using this view; otherwise the decor is returned, to be used instead of this view.
        return if (contentView == null) view.decorView else this
    }

    override fun registerView(vararg viewDelegates: LoadingStateView.ViewDelegate) {
        loadingStateView?.register(*viewDelegates)
    }

    override fun Activity.setToolbar(titleId: Int, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) =
        setToolbar(getString(titleId), navBtnType, block)

    /**
     * Unless the block sets another, the navigation button acts as the back key.
     */
    override fun Activity.setToolbar(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) =
        setHeaders(ToolbarViewDelegate(title, navBtnType) {
            onNavClickListener = View.OnClickListener { onBackPressed() }
            block?.invoke(this)
        })

    override fun Fragment.setToolbar(titleId: Int, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) =
        setToolbar(getString(titleId), navBtnType, block)

    /**
     * Sets no navigation listener of its own, unlike the Activity form; only block can set one.
     */
    override fun Fragment.setToolbar(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) =
        setHeaders(ToolbarViewDelegate(title, navBtnType, block))

    override fun Activity.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) {
        loadingStateView?.setHeaders(*delegates)
    }

    override fun Fragment.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) {
        loadingStateView?.setHeaders(*delegates)
    }

    override fun Activity.setDecorView(delegate: LoadingStateView.DecorViewDelegate) {
        loadingStateView?.setDecorView(delegate)
    }

    override fun Fragment.setDecorView(delegate: LoadingStateView.DecorViewDelegate) {
        loadingStateView?.setDecorView(delegate)
    }

    override fun showLoadingView() = showCustomView(ViewType.LOADING)

    override fun showContentView() = showCustomView(ViewType.CONTENT)

    override fun showErrorView() = showCustomView(ViewType.ERROR)

    override fun showEmptyView() = showCustomView(ViewType.EMPTY)

    override fun showCustomView(viewType: Any) {
        loadingStateView?.showView(viewType)
    }

    /**
     * Nothing happens unless a TITLE delegate is registered.
     */
    override fun updateToolbar(block: ToolbarConfig.() -> Unit) =
        updateView<BasicToolbarViewDelegate>(ViewType.TITLE) { onBindToolbar(config.apply(block)) }

    override fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: T.() -> Unit) {
        loadingStateView?.updateViewDelegate(viewType, block)
    }

    override fun ToolbarViewDelegate(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?): BasicToolbarViewDelegate {
        // The TITLE delegate must already be registered, through registerView or the pool given to
        // setViewDelegatePool; that same instance is reconfigured and returned.
        val delegate = loadingStateView?.getViewDelegate<BasicToolbarViewDelegate>(ViewType.TITLE)
            ?: throw IllegalStateException("ToolbarViewDelegate must be registered before.")
        // Set before setHeaders runs, because creating the header view binds this config.
        delegate.config = ToolbarConfig(title, navBtnType).apply { block?.invoke(this) }
        return delegate
    }
}
