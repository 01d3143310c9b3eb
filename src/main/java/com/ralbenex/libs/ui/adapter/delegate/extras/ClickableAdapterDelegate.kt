package com.ralbenex.libs.ui.adapter.delegate.extras

import android.os.SystemClock
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ralbenex.libs.ui.R
import com.ralbenex.libs.ui.adapter.delegate.AdapterDelegate

/**
 * A delegate whose rows are clickable: the holder and item ride on the row view's tags, and a
 * click within [CLICK_INTERVAL] ms of the previous one on the same row is dropped.
 */
abstract class ClickableAdapterDelegate<T, VH : RecyclerView.ViewHolder> : AdapterDelegate<T, VH> {
    constructor() : super()

    constructor(tag: String) : super(tag)

    open fun onItemClick(view: View, holder: VH, item: T) = Unit

    override fun bindViewHolder(holder: VH, position: Int, item: T) {
        holder.itemView.setTag(R.id.libs_ui_tag_clickable_adapter_delegate_holder, holder)
        holder.itemView.setTag(R.id.libs_ui_tag_clickable_adapter_delegate_data, item)
        holder.itemView.setOnClickListener(::onClick)
        super.bindViewHolder(holder, position, item)
    }

    @Suppress("UNCHECKED_CAST")
    private fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        val last = view.getTag(R.id.libs_ui_tag_clickable_adapter_delegate_click_time) as Long?
        if (last != null && now - last < CLICK_INTERVAL) return
        view.setTag(R.id.libs_ui_tag_clickable_adapter_delegate_click_time, now)
        onItemClick(
            view,
            view.getTag(R.id.libs_ui_tag_clickable_adapter_delegate_holder) as VH,
            view.getTag(R.id.libs_ui_tag_clickable_adapter_delegate_data) as T
        )
    }

    companion object {
        const val CLICK_INTERVAL = 500L
    }
}
