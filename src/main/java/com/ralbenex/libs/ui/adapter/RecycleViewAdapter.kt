/*
 * Base RecyclerView adapter that owns the item list and view-binding holders, leaving subclasses
 * to fill each row through the four-argument onBindViewHolder. Every data change goes through the
 * private backing list and then a matching notify call, keeping the view in step; the click
 * listener fields are stored but never invoked in this class.
 */
package com.ralbenex.libs.ui.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * description: [RecyclerView.Adapter]基本的Adapter封装，继承实现视图绑定，数据处理的回调。
 */
abstract class RecycleViewAdapter<VB : ViewBinding, E> : RecyclerView.Adapter<RecycleViewAdapter.ViewHolder<VB>>() {
    private val dataListBacking = mutableListOf<E>()
    var itemClickListener: OnItemClickListener<E>? = null
    var itemLongClickListener: OnItemLongClickListener<E>? = null

    var dataList: MutableList<E>
        @JvmName("dataList") get() = dataListBacking
        /**
         * Reports the old rows as removed before inserting the new ones, so the item count matches
         * the backing list at each notify; the given list's elements are copied in, and the list
         * itself is not kept.
         */
        @JvmName("dataList") set(value) {
            val length = dataListBacking.size
            if (length > 0) {
                dataListBacking.clear()
                notifyItemRangeRemoved(0, length)
            }
            dataListBacking.addAll(value)
            notifyItemRangeInserted(0, value.size)
        }

    fun getDataList(): MutableList<E> = dataList

    fun setDataList(list: List<E>) {
        dataList = list.toMutableList()
    }

    fun setItemClickListener(listener: (position: Int, bean: E) -> Unit) {
        itemClickListener = object : OnItemClickListener<E> {
            override fun onItemClick(position: Int, bean: E) = listener(position, bean)
        }
    }

    /**
     * The position is taken before addAll, so with 3 existing items and 2 new ones the insert is
     * reported from position 3 for 2 rows.
     */
    fun addData(data: MutableList<E>, notify: Boolean = true) {
        val position = dataListBacking.size
        dataListBacking.addAll(data)
        if (notify) {
            notifyItemRangeInserted(position, data.size)
        }
    }

    fun removeData(position: Int, notify: Boolean = true) {
        dataListBacking.removeAt(position)
        if (notify) {
            notifyItemRemoved(position)
        }
    }

    fun removeData() {
        dataList = mutableListOf()
        notifyDataSetChanged()
    }

    /**
     * Removes every element equal to one in data, wherever it sits, so a full refresh is sent
     * instead of per-row removals.
     */
    fun removeDataRange(data: MutableList<E>, notify: Boolean = true) {
        dataListBacking.removeAll(data)
        if (notify) {
            notifyDataSetChanged()
        }
    }

    abstract fun onBindViewHolder(holder: ViewHolder<VB>, position: Int, binding: VB, bean: E)

    override fun getItemCount(): Int {
        return dataListBacking.size
    }

    override fun onBindViewHolder(holder: ViewHolder<VB>, position: Int) {
        holder.run {
            // Uses bindingAdapterPosition instead of the passed position, so the item is read at
            // the holder's current place in the list.
            onBindViewHolder(holder, bindingAdapterPosition, binding, dataListBacking[bindingAdapterPosition])
        }
    }

    open class ViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener<T> {
        fun onItemClick(position: Int, bean: T)
    }

    interface OnItemLongClickListener<T> {
        fun onItemLongClick(position: Int, bean: T): Boolean
    }
}
