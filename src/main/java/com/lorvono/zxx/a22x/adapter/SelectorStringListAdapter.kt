/*
 * Shows StringItem rows as text labels, painting the checked row's label in a highlight colour and
 * every other label white. Tapping an unchecked row clears the checked flag on every item in
 * dataList, redraws the rows that were checked, marks the tapped row and passes it with its bound
 * position to the optional checked callback. Tapping a row that is already checked does nothing.
 */
package com.lorvono.zxx.a22x.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvono.zxx.a22x.databinding.ItemStringViewBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.parseColor

/**
 * 单选列表
 */
class SelectorStringListAdapter<Type>(
    private val checked: ((StringItem<Type>, Int) -> Unit)? = null
) : RecycleViewAdapter<ItemStringViewBinding, StringItem<Type>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ItemStringViewBinding> {
        val binding = ItemStringViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<ItemStringViewBinding>,
        position: Int,
        binding: ItemStringViewBinding,
        bean: StringItem<Type>
    ) {
        binding.name.text = bean.name
        if (bean.isChecked) {
            binding.name.setTextColor("#FF0c84FF".parseColor())
        } else {
            binding.name.setTextColor(Color.WHITE)
        }
        binding.root.setOnClickListener {
            if (!bean.isChecked) {
                // Only rows that were checked get notifyItemChanged, so the old highlight goes
                // away without redrawing the whole list.
                dataList.forEachIndexed { index, item ->
                    if (item.isChecked) {
                        item.isChecked = false
                        notifyItemChanged(index)
                    } else {
                        item.isChecked = false
                    }
                }
                bean.isChecked = true
                notifyItemChanged(position)
                // The position is the one given at bind time.
                checked?.invoke(bean, position)
            }
        }
    }
}
