/*
 * Binds PopupWindowItem entries to inflated rows and keeps at most one row selected. Tapping an
 * unchecked row clears every checked item in dataList, marks the tapped item, refreshes only the
 * rows whose state changed, and then reports the new choice through the optional checked callback.
 */
package com.lorvono.center.a22x.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorvono.center.a22x.databinding.ItemPopupWindowBinding
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter

class PopupWindowListAdapter<Type>(
    private val checked: ((PopupWindowItem<Type>) -> Unit)? = null
) : RecycleViewAdapter<ItemPopupWindowBinding, PopupWindowItem<Type>>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder<ItemPopupWindowBinding> {
        return ViewHolder(
            ItemPopupWindowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(
        holder: ViewHolder<ItemPopupWindowBinding>,
        position: Int,
        binding: ItemPopupWindowBinding,
        bean: PopupWindowItem<Type>
    ) {
        binding.apply {
            // Only a positive icon counts, so the default -1 (and 0) hides the icon and centres
            // the name.
            val isIcon = bean.icon > 0
            check.isChecked = bean.isChecked
            name.text = bean.name
            name.gravity = if (isIcon) Gravity.START else Gravity.CENTER
            icon.visibility = if (isIcon) View.VISIBLE else View.GONE
            if (icon.visibility == View.VISIBLE) icon.setImageResource(bean.icon)
            root.setOnClickListener {
                // Tapping the row that is already selected does nothing and fires no callback.
                if (bean.isChecked) return@setOnClickListener
                dataList.forEachIndexed { index, item ->
                    if (item.isChecked) {
                        item.isChecked = false
                        // Only rows that were checked are redrawn, so a single previous selection
                        // costs one notify.
                        notifyItemChanged(index)
                    } else {
                        item.isChecked = false
                    }
                }
                // bean is the same object held in dataList, so this flag is seen by later binds.
                bean.isChecked = true
                notifyItemChanged(position)
                // The callback runs after the list has been updated, so listeners see the final
                // state.
                checked?.invoke(bean)
            }
        }
    }

}
