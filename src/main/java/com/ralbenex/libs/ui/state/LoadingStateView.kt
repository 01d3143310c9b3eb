package com.ralbenex.libs.ui.state

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

/**
 * Wraps a content view in a decor view (headers above, content area below) and swaps the content
 * area between the content view and the state views (loading, empty, error, custom) that its
 * registered [ViewDelegate]s create. Every instance gets fresh delegates from the global pool set
 * by [setViewDelegatePool].
 */
class LoadingStateView @JvmOverloads constructor(
    private val contentView: View,
    private val onReloadListener: OnReloadListener? = null
) {
    lateinit var decorView: View
        private set
    private lateinit var contentParent: ViewGroup
    private val inflater = LayoutInflater.from(contentView.context)
    private val viewDelegates = HashMap<Any, ViewDelegate>()
    private val views = HashMap<Any, View>()
    private var currentViewType: Any? = null

    init {
        poolInitializer?.invoke(ViewDelegatePool())
        setDecorView(LinearDecorViewDelegate(emptyList()))
    }

    fun register(vararg delegates: ViewDelegate) {
        for (delegate in delegates) {
            delegate.onReloadListener = onReloadListener
            viewDelegates[delegate.viewType] = delegate
        }
    }

    /**
     * Puts the decor view where the content view (or the previous decor view) was and moves the
     * content view into the new content area; state views are created again when next shown.
     */
    fun setDecorView(delegate: DecorViewDelegate) {
        val old = if (::decorView.isInitialized) decorView else contentView
        val parent = old.parent as? ViewGroup
        val index = parent?.indexOfChild(old) ?: 0
        parent?.removeView(old)
        views.values.forEach { (it.parent as? ViewGroup)?.removeView(it) }
        views.clear()
        decorView = delegate.onCreateDecorView(contentView.context, inflater)
        contentParent = delegate.getContentParent(decorView)
        parent?.addView(decorView, index, old.layoutParams)
        views[ViewType.CONTENT] = contentView
        contentView.visibility = View.VISIBLE
        contentParent.addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        currentViewType = ViewType.CONTENT
    }

    /**
     * Registers the delegates and shows their views, in order, above the content area.
     */
    fun setHeaders(vararg delegates: ViewDelegate) {
        register(*delegates)
        setDecorView(LinearDecorViewDelegate(delegates.toList()))
    }

    fun showView(viewType: Any) {
        if (currentViewType == viewType) return
        if (views[viewType] == null) {
            val delegate = requireNotNull(viewDelegates[viewType]) { "No view delegate registered for $viewType." }
            views[viewType] = delegate.onCreateView(inflater, contentParent).also { contentParent.addView(it) }
        }
        for ((type, view) in views) view.visibility = if (type == viewType) View.VISIBLE else View.GONE
        currentViewType = viewType
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDelegate> getViewDelegate(viewType: Any): T? = viewDelegates[viewType] as T?

    fun <T : ViewDelegate> updateViewDelegate(viewType: Any, block: T.() -> Unit) {
        getViewDelegate<T>(viewType)?.apply(block)
    }

    abstract class ViewDelegate(val viewType: Any) {
        var onReloadListener: OnReloadListener? = null
            internal set

        abstract fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View
    }

    abstract class DecorViewDelegate {
        abstract fun onCreateDecorView(context: Context, inflater: LayoutInflater): View
        abstract fun getContentParent(decorView: View): ViewGroup
    }

    inner class ViewDelegatePool internal constructor() {
        fun register(vararg delegates: ViewDelegate) = this@LoadingStateView.register(*delegates)
    }

    /**
     * A vertical layout: the header views, then a frame that fills the rest and holds the content.
     */
    private class LinearDecorViewDelegate(private val headers: List<ViewDelegate>) : DecorViewDelegate() {
        private lateinit var contentParent: FrameLayout

        override fun onCreateDecorView(context: Context, inflater: LayoutInflater): View =
            LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                headers.forEach { addView(it.onCreateView(inflater, this)) }
                contentParent = FrameLayout(context)
                addView(contentParent, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            }

        override fun getContentParent(decorView: View): ViewGroup = contentParent
    }

    companion object {
        private var poolInitializer: (ViewDelegatePool.() -> Unit)? = null

        /**
         * The block runs for every new LoadingStateView, so it must create new delegates each time.
         */
        @JvmStatic
        fun setViewDelegatePool(poolInitializer: ViewDelegatePool.() -> Unit) {
            this.poolInitializer = poolInitializer
        }
    }
}
