/*
 * Extends the delegation adapter so each view type's delegate sets how wide its items are. In a
 * GridLayoutManager a span-size lookup asks the delegate for each position, and in a
 * StaggeredGridLayoutManager each holder's full-span flag is set when it is attached. Delegates
 * that are not SpanAdapterDelegate always fill the whole row.
 */
package com.ralbenex.libs.ui.adapter.delegate.extras.span

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.ralbenex.libs.ui.adapter.delegate.DelegationAdapter

/**
 * [DelegationAdapter]的扩展
 *
 * 添加了根据代理项的顺序跨距大小的绑定[GridLayoutManager]
 */
open class SpanDelegationAdapter @JvmOverloads constructor(
    hasConsistItemType: Boolean = false
) : DelegationAdapter(hasConsistItemType) {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The layout manager is read once, when the adapter is attached, so it must be set on the
        // RecyclerView before the adapter; a layout manager swapped in later gets no lookup.
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The view type at the position picks the delegate: with spanCount 3, a
                    // SpanAdapterDelegate whose spanSize is 2 takes two columns, and any other
                    // delegate takes all three.
                    val delegate = delegatesManager.getDelegate(getItemViewType(position))
                    return if (delegate is SpanAdapterDelegate<*, *>) {
                        delegate.spanSize
                    } else {
                        layoutManager.spanCount
                    }
                }
            }
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        val lp = holder.itemView.layoutParams
        if (lp is StaggeredGridLayoutManager.LayoutParams) {
            val delegate = delegatesManager.getDelegate(holder.itemViewType)
            if (delegate is SpanAdapterDelegate<*, *>) {
                // Staggered grids only know one column or full width, so any spanSize other than 1
                // means full span; spanSize 2 in a three-column grid fills the row.
                lp.isFullSpan = delegate.spanSize != SpanAdapterDelegate.DEFAULT_SPAN_SIZE
            } else {
                lp.isFullSpan = true
            }
        }
    }
}
