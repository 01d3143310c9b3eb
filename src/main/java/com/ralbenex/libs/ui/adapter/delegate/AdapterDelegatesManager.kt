/*
 * The order of adding sets both the view types and which delegate wins a match.
 */
package com.ralbenex.libs.ui.adapter.delegate

/**
 * The delegates of a [DelegationAdapter], each view type being the delegate's index.
 */
class AdapterDelegatesManager {
    private val delegates = mutableListOf<AdapterDelegate<*, *>>()

    fun addDelegate(delegate: AdapterDelegate<*, *>) {
        delegate.viewType = delegates.size
        delegates.add(delegate)
    }

    fun getDelegate(viewType: Int): AdapterDelegate<*, *>? = delegates.getOrNull(viewType)

    /**
     * The first delegate whose isForViewType holds wins, so one left with the default, which is
     * always true, hides every delegate added after it.
     */
    fun getViewType(item: Any?, position: Int): Int =
        delegates.firstOrNull { it.isForViewType(item, position) }?.viewType
            ?: throw IllegalStateException("No delegate for the item at $position.")
}
