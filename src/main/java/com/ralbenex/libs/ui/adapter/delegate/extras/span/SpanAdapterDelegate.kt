/*
 * Adds a span size to the clickable delegate, which SpanDelegationAdapter reads to size this
 * delegate's items in grid layouts; it starts at one span and subclasses may override or reassign
 * it.
 */
package com.ralbenex.libs.ui.adapter.delegate.extras.span

import androidx.recyclerview.widget.RecyclerView

import com.ralbenex.libs.ui.adapter.delegate.extras.ClickableAdapterDelegate

abstract class SpanAdapterDelegate<T, VH : RecyclerView.ViewHolder> : ClickableAdapterDelegate<T, VH> {
    companion object {
        const val DEFAULT_SPAN_SIZE = 1
    }

    /**
     * 在[GridLayoutManager]中占有的跨度大小。
     */
    open var spanSize = DEFAULT_SPAN_SIZE

    constructor() : super()

    /**
     * Constructor.
     *
     * @param tag 这个代表当前代理项的键
     */
    constructor(tag: String) : super(tag)
}
