package com.ralbenex.libs.ui.adapter.delegate

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView adapter that hands each row to the [AdapterDelegate] serving its item. With
 * [hasConsistItemType] every item has the first item's view type, so only that one is looked up.
 */
open class DelegationAdapter(private val hasConsistItemType: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    protected val delegatesManager = AdapterDelegatesManager()

    var items: List<Any?> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun addDelegate(delegate: AdapterDelegate<*, *>) = apply { delegatesManager.addDelegate(delegate) }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int =
        delegatesManager.getViewType(items[if (hasConsistItemType) 0 else position], position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        requireNotNull(delegatesManager.getDelegate(viewType)).onCreateViewHolder(parent)

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val delegate = delegatesManager.getDelegate(holder.itemViewType) as AdapterDelegate<Any?, RecyclerView.ViewHolder>
        delegate.bindViewHolder(holder, position, items[position])
    }
}
