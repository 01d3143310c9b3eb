/*
 * Shows PaletteItem rows with their name and icon, painting the checked row's label in a highlight
 * colour and every other label white. Tapping an unchecked row clears the checked flag on every
 * item in dataList, redraws the rows that were checked, marks the tapped row and hands it to the
 * optional checked callback. Tapping a row that is already checked does nothing.
 */
package com.lorvono.zxx.a22x.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import com.lorvono.zxx.a22x.databinding.ItemPaletteViewBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.parseColor

class PaletteListAdapter<Type>(
    private val checked: ((PaletteItem<Type>) -> Unit)? = null
) : RecycleViewAdapter<ItemPaletteViewBinding, PaletteItem<Type>>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder<ItemPaletteViewBinding> {
        val binding = ItemPaletteViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<ItemPaletteViewBinding>,
        position: Int,
        binding: ItemPaletteViewBinding,
        bean: PaletteItem<Type>
    ) {
        binding.name.text = bean.name
        binding.icon.setImageResource(bean.icon)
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
                // The tapped row is redrawn after its flag flips, so its label shows the highlight
                // colour.
                notifyItemChanged(position)
                checked?.invoke(bean)
            }
        }
    }
}
