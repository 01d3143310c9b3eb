/*
 * Shows a full-width bottom sheet that lists string items in a RecyclerView and reports the item
 * the user taps. The Builder owns the adapter, the selection callback and a lazily created dialog.
 * setChecked fills the adapter and stores the callback, build applies the window options and links
 * the dialog back to its builder, and show then attaches it to the activity's fragment manager.
 */
package com.lorvono.zxx.a22x.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.lorvono.zxx.a22x.adapter.SelectorStringListAdapter
import com.lorvono.zxx.a22x.adapter.StringItem
import com.lorvono.zxx.a22x.databinding.DialogStringSelBinding
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment
import com.ralbenex.libs.util.parseColor

/**
 * 底部选择框
 */
class BottomSelectorDialog<Type> : BasicBindingDialogFragment<DialogStringSelBinding>() {

    private lateinit var builder: Builder<Type>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The builder is assigned only in build(), so a fragment created any other way closes
        // itself rather than reaching the adapter lookup in onViewCreated.
        if (!::builder.isInitialized) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.layoutManager = LinearLayoutManager(context)
        binding.root.adapter = builder.adapter
    }


    /**
     * 当配置变更时，手动调用 onStart 方法
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    /**
     * build() must have run first, because reading the uninitialized lateinit builder throws.
     */
    fun show() {
        super.show(builder.activity.supportFragmentManager, "BottomSelectorDialog")
    }

    class Builder<Type> constructor(val activity: FragmentActivity) {

        private var checked: ((ByteArray, data: Type?, index: Int) -> Unit)? = null
        internal val dialog: BottomSelectorDialog<Type> by lazy { BottomSelectorDialog() }
        val adapter: SelectorStringListAdapter<Type> by lazy {
            // The adapter reports the tapped item and its index, and the item's byte list is
            // converted to a ByteArray before it reaches the stored callback. That callback is
            // null, and the tap only dismisses the dialog, if setChecked was never called.
            SelectorStringListAdapter(checked = { item, index ->
                item.byteArray.let { bytes ->
                    checked?.invoke(bytes.toByteArray(), item.type, index)
                    dialog.dismiss()
                }
            })
        }

        /**
         * 默认选中项
         */
        fun setChecked(data: List<StringItem<Type>>, setChecked: (ByteArray, data: Type?, index: Int) -> Unit): Builder<Type> {
            checked = setChecked
            this.adapter.setDataList(data.toMutableList())
            return this
        }


        fun build(): BottomSelectorDialog<Type> {

            dialog
                .setCanceledBack(true)
                .setCanceledOnTouchOutside(true)
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.BOTTOM)                           // 停靠底部
                .setWidthRatio(1f)                                    // 全屏宽度
                .setBackgroundColor(parseColor("#000000"))
            dialog.builder = this
            return dialog
        }
    }

}
