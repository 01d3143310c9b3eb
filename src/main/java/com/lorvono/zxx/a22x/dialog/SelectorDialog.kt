/*
 * Shows a centred, rounded list of selectable items and reports the tapped item's byte payload and
 * its type to a callback. The Builder owns both the dialog and the adapter, and creates each
 * lazily only once. setChecked may therefore run before or after build, and the dialog attaches
 * that same adapter when its view is created. A click invokes the callback only when the item has
 * a type, then always dismisses the dialog.
 */
package com.lorvono.zxx.a22x.dialog

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvono.center.a22x.adapter.PopupWindowItem
import com.lorvono.center.a22x.adapter.PopupWindowListAdapter
import com.lorvono.zxx.a22x.databinding.DialogSelectorBinding
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment

class SelectorDialog<Type> : BasicBindingDialogFragment<DialogSelectorBinding>() {

    class Builder<Type>(val activity: FragmentActivity) {
        /**
         * Set by setChecked; receives the item's byteArray converted to a ByteArray together with
         * its non-null type.
         */
        internal var checked: ((ByteArray, Type) -> Unit)? = null

        /**
         * Lazy, so repeated build calls on one Builder configure and return the same instance,
         * which the adapter's click also dismisses.
         */
        internal val dialog: SelectorDialog<Type> by lazy { SelectorDialog<Type>() }

        val adapter by lazy {
            PopupWindowListAdapter<Type> {
                it.type?.also { type ->
                    checked?.invoke(it.byteArray.toByteArray(), type)
                }
                dialog.dismiss()
            }
        }

        fun setChecked(
            data: List<PopupWindowItem<Type>>,
            setChecked: (ByteArray, Type) -> Unit
        ) = apply {
            checked = setChecked
            // toMutableList hands the adapter a new list, so later changes to the caller's list do
            // not reach it.
            adapter.setDataList(data.toMutableList())
        }

        fun build(): SelectorDialog<Type> {
            // The radius is 10 dp converted to pixels with the system display metrics, e.g. 30 px
            // at density 3; the width ratio is 0.6.
            dialog.setCanceledBack(true)
                .setCanceledOnTouchOutside(true)
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(0.6f)
                .setRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            dialog.builder = this
            return dialog
        }
    }

    private lateinit var builder: Builder<Type>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without a builder: nothing to show
        if (!::builder.isInitialized) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding's root is the RecyclerView itself; it gets a vertical LinearLayoutManager
        // and the builder's shared adapter.
        binding.root.layoutManager = LinearLayoutManager(context)
        binding.root.adapter = builder.adapter
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calls onStart again so the base class's start-time setup runs against the new
        // configuration.
        onStart()
    }

    fun show() =
            super.show(builder.activity.supportFragmentManager, "SelectorDialog")
}
