/*
 * Provides an abstract base dialog fragment that builds its content from a view binding and wraps
 * it in a loading-state layout. Binding work goes to one FragmentBindingDelegate and all loading,
 * empty, error, toolbar and header handling goes to one LoadingStateDelegate, with each interface
 * method passed straight through. In createView the binding's root view is inflated first and then
 * decorated, with this fragment serving as both the reload listener and the decoration source. The
 * state-switching calls therefore act on the decorated view built in that step.
 */
package com.ralbenex.libs.ui.basic

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.ralbenex.libs.ui.binding.FragmentBinding
import com.ralbenex.libs.ui.binding.FragmentBindingDelegate
import com.ralbenex.libs.ui.state.BasicToolbarViewDelegate
import com.ralbenex.libs.ui.state.Decorative
import com.ralbenex.libs.ui.state.LoadingState
import com.ralbenex.libs.ui.state.LoadingStateDelegate
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.NavBtnType
import com.ralbenex.libs.ui.state.OnReloadListener
import com.ralbenex.libs.ui.state.ToolbarConfig

/**
 * 对话框
 */
abstract class BasicBindingDialogFragment<VB : ViewBinding> : BasicDialogFragment(), LoadingState, OnReloadListener,
    Decorative, FragmentBinding<VB> {

    /**
     * One instance per fragment, so the view decorated in createView is the one that later show
     * and update calls switch.
     */
    private val loadingStateDelegate = LoadingStateDelegate()
    /**
     * Holds the binding that the binding property reads, so both go through this same instance.
     */
    private val fragmentBindingDelegate = FragmentBindingDelegate<VB>()

    /**
     * Uses the Decorative interface's default, which createView relies on because it passes this
     * fragment as the decorative.
     */
    override val contentView
        get() = super<Decorative>.contentView

    override val isDecorated
        get() = super<Decorative>.isDecorated

    /**
     * Runs OnReloadListener's default; because createView registers this fragment as the listener,
     * subclasses override this to react to a reload request.
     */
    override fun onReload() {
        super<OnReloadListener>.onReload()
    }

    /**
     * The order matters: the binding root must exist before it can be wrapped, and the wrapped
     * view, not the raw root, is what the dialog shows.
     */
    override fun createView(context: Context?, inflater: LayoutInflater, container: ViewGroup?): View {
        return createViewWithBinding(inflater, container).decorate(this, this)
    }

    /**
     * Forwards to the delegate, so any toolbar built here uses the same configuration path as
     * setToolbar.
     */
    override fun ToolbarViewDelegate(
        title: String?,
        navBtnType: NavBtnType,
        block: (ToolbarConfig.() -> Unit)?
    ): BasicToolbarViewDelegate {
        return loadingStateDelegate.ToolbarViewDelegate(title, navBtnType, block)
    }

    /**
     * Calling through run with the delegate as receiver resolves to the delegate's member
     * extension rather than back to this override, which would recurse.
     */
    override fun Fragment.createViewWithBinding(inflater: LayoutInflater, container: ViewGroup?): View {
        return fragmentBindingDelegate.run {
            createViewWithBinding(inflater, container)
        }
    }

    /**
     * The explicit this@decorate keeps the view being wrapped as the extension receiver inside
     * run, so the delegate decorates that view.
     */
    override fun View.decorate(listener: OnReloadListener?, decorative: Decorative?): View {
        return loadingStateDelegate.run {
            this@decorate.decorate(listener, decorative)
        }
    }

    override fun Activity.decorateContentView(listener: OnReloadListener?, decorative: Decorative?) {
        loadingStateDelegate.run {
            this@decorateContentView.decorateContentView(listener, decorative)
        }
    }

    /**
     * Reads from the same delegate instance that inflates the view in createView.
     */
    override val binding: VB
        get() = fragmentBindingDelegate.binding

    override fun registerView(vararg viewDelegates: LoadingStateView.ViewDelegate) {
        loadingStateDelegate.registerView(*viewDelegates)
    }

    /**
     * The Activity and Fragment overloads below use the same run pattern, so each call lands on
     * the delegate's member extension.
     */
    override fun Activity.setDecorView(delegate: LoadingStateView.DecorViewDelegate) {
        loadingStateDelegate.run {
            setDecorView(delegate)
        }
    }

    override fun Fragment.setDecorView(delegate: LoadingStateView.DecorViewDelegate) {
        loadingStateDelegate.run {
            setDecorView(delegate)
        }
    }

    override fun Activity.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) {
        loadingStateDelegate.run {
            setHeaders(*delegates)
        }
    }

    override fun Fragment.setHeaders(vararg delegates: LoadingStateView.ViewDelegate) {
        loadingStateDelegate.run {
            setHeaders(*delegates)
        }
    }

    override fun Activity.setToolbar(titleId: Int, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) {
        loadingStateDelegate.run {
            setToolbar(titleId, navBtnType, block)
        }
    }

    override fun Activity.setToolbar(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) {
        loadingStateDelegate.run {
            setToolbar(title, navBtnType, block)
        }
    }

    override fun Fragment.setToolbar(titleId: Int, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) {
        loadingStateDelegate.run {
            setToolbar(titleId, navBtnType, block)
        }
    }

    override fun Fragment.setToolbar(title: String?, navBtnType: NavBtnType, block: (ToolbarConfig.() -> Unit)?) {
        loadingStateDelegate.run {
            setToolbar(title, navBtnType, block)
        }
    }

    /**
     * These state switches act on the view decorated in createView.
     */
    override fun showContentView() {
        loadingStateDelegate.showContentView()
    }

    override fun showCustomView(viewType: Any) {
        loadingStateDelegate.showCustomView(viewType)
    }

    override fun showEmptyView() {
        loadingStateDelegate.showEmptyView()
    }

    override fun showErrorView() {
        loadingStateDelegate.showErrorView()
    }

    override fun showLoadingView() {
        loadingStateDelegate.showLoadingView()
    }

    override fun updateToolbar(block: ToolbarConfig.() -> Unit) {
        loadingStateDelegate.updateToolbar(block)
    }

    override fun <T : LoadingStateView.ViewDelegate> updateView(viewType: Any, block: T.() -> Unit) {
        loadingStateDelegate.updateView(viewType, block)
    }
}
