package com.ralbenex.libs.ui.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Creates and binds the rows of one view type of a [DelegationAdapter]; [tag] tells apart
 * delegates of the same item class, [isForViewType] picks the items it serves.
 */
abstract class AdapterDelegate<T, VH : RecyclerView.ViewHolder> @JvmOverloads constructor(val tag: String = "") {
    /** Set by the [AdapterDelegatesManager] when the delegate is added. */
    open var viewType: Int = 0

    abstract fun onCreateViewHolder(parent: ViewGroup): VH

    abstract fun onBindViewHolder(holder: VH, position: Int, item: T)

    open fun isForViewType(item: Any?, position: Int): Boolean = true

    internal open fun bindViewHolder(holder: VH, position: Int, item: T) = onBindViewHolder(holder, position, item)
}
