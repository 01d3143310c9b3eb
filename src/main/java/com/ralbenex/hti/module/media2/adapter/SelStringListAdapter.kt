/*
 * Shows a single-choice list of names, drawing the checked one in blue and the rest in black. A
 * click on an unchecked item clears every other flag and redraws only the rows that were checked.
 * It then checks the clicked item, redraws it and reports its name and position through the
 * optional callback.
 */
package com.ralbenex.hti.module.media2.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ralbenex.hti.module.media2.databinding.MMediaItemStringViewBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.parseColor

class SelStringListAdapter(private val checked: ((String, Int) -> Unit)? = null) :
    RecycleViewAdapter<MMediaItemStringViewBinding, StringItem>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<MMediaItemStringViewBinding> {
        val bind =
            MMediaItemStringViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(bind)
    }

    override fun onBindViewHolder(
        holder: ViewHolder<MMediaItemStringViewBinding>,
        position: Int,
        binding: MMediaItemStringViewBinding,
        bean: StringItem
    ) {
        binding.typeName.text = bean.name

        if (bean.isChecked) {
            binding.typeName.setTextColor("#FF0c84FF".parseColor())
        } else {
            binding.typeName.setTextColor(Color.BLACK)
        }

        // Single choice: uncheck every other item, then check this one
        binding.root.setOnClickListener {
            // Clicking the item that is already checked does nothing, so a tap cannot clear the
            // choice.
            if (!bean.isChecked) {
                getDataList().forEachIndexed { index, item ->
                    if (item.isChecked) {
                        item.isChecked = false
                        // Only rows whose flag actually changes are redrawn.
                        notifyItemChanged(index)
                    } else {
                        item.isChecked = false
                    }
                }
                bean.isChecked = true
                // Uses the position captured when this row was bound, both for the redraw and for
                // the callback.
                notifyItemChanged(position)
                checked?.invoke(bean.name, position)
            }
        }
    }

}
