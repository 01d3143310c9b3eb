/*
 * Offers a one-choice list of media types, picture, video and, except for the DEVICE source, all,
 * in a full-width popup below an anchor. setChecked records the source type and the selection
 * callback, and build() wraps the binding in a BasicPopupWindow that forwards its intercept to the
 * show hooks. Each show() reattaches the shared lazy adapter and toggles the window. On opening,
 * it rebuilds the list from the current type. Tapping an item reports it through the callback and
 * closes the window.
 */
package com.ralbenex.hti.module.media2.popupwindow

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.adapter.SelStringListAdapter
import com.ralbenex.hti.module.media2.adapter.StringItem
import com.ralbenex.hti.module.media2.databinding.MMediaTypeSelectedPopupWindowBinding
import com.ralbenex.libs.ui.basic.BasicPopupWindow

import java.util.ArrayList

/**
 * 选择媒体文件类型
 * 设备，本地，网络 [mType]
 */
class TypePopupWindow(private val context: Context) {
    internal var showBefore: ((BasicPopupWindow, ViewBinding) -> Unit)? = null
    internal var showAfter: ((BasicPopupWindow, ViewBinding) -> Unit)? = null
    /**
     * Receives the string and int the adapter reports for the tapped item; it runs before the
     * window is dismissed.
     */
    internal var checked: ((String, Int) -> Unit)? = null
    internal val binding = MMediaTypeSelectedPopupWindowBinding.inflate(LayoutInflater.from(context))//加载布局
    internal var popupWindow: BasicPopupWindow? = null
    /**
     * The only value compared against is "DEVICE"; any other value, including this default, keeps
     * the "all" entry.
     */
    private var mType = "LOCAL"
    internal var alpha: Float = 1.0F //设置窗口的透明度，0.0为完全透明，1.0为完全不透明
    /**
     * One adapter instance lives for the window's lifetime and is created on the first initView.
     * Its click handler forwards first and then dismisses, so the callback runs while the window
     * is still showing.
     */
    private val listAdapter by lazy {
        SelStringListAdapter { s, i ->
            checked?.invoke(s, i)
            popupWindow?.dismiss()
        }
    }

    fun setShowBefore(showBefore: (BasicPopupWindow, ViewBinding) -> Unit) = apply { this.showBefore = showBefore }
    fun setShowAfter(showAfter: (BasicPopupWindow, ViewBinding) -> Unit) = apply { this.showAfter = showAfter }
    /**
     * The new type takes effect the next time resetTypeData runs, which is on the next opening
     * show.
     */
    fun setChecked(type: String, setChecked: (String, Int) -> Unit) = apply {
        mType = type
        this.checked = setChecked
    }

    fun build() = apply {
        this.popupWindow = object : BasicPopupWindow(context) {
            override fun getAlpha(): Float = this@TypePopupWindow.alpha
            override fun getInstance(): BasicPopupWindow = this
            override fun getIntercept() = object : InterceptTransform() {
                override fun showBefore() {
                    this@TypePopupWindow.showBefore?.invoke(getInstance(), this@TypePopupWindow.binding)
                }

                override fun showAfter() {
                    this@TypePopupWindow.showAfter?.invoke(getInstance(), this@TypePopupWindow.binding)
                }

                override fun intercept() {}
            }
        }.apply { contentView(binding.root)?.size(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)?.outsideTouchable(true) }
    }

    val isShow get() = popupWindow != null && popupWindow!!.isShowing

    fun dismiss() = this.popupWindow?.dismiss()

    /**
     * view   PopupWindow依附的view
     */
    fun show(view: View) {
        // The layout manager is recreated on every call, but the adapter is the same lazy
        // instance, so it is never replaced.
        initView()
        // Toggles the window: if it is already open, this call only closes it and leaves the list
        // untouched.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0] //控件在屏幕上的x坐标
            val y = location[1] //控件在屏幕上的y坐标

            popupWindow?.showAsDropDown(view)
            // Full screen width; the height wraps the list, so it grows with the item count.
            popupWindow?.update(Resources.getSystem().displayMetrics.widthPixels, WindowManager.LayoutParams.WRAP_CONTENT)//设置windows的大小
            popupWindow?.isFocusable = true//可获取焦点
            popupWindow?.isTouchable = true//可响应触摸事件
            // Refilling after showing means each opening reflects the latest setChecked type; the
            // let only skips it when build was never called.
            popupWindow?.let { resetTypeData() }
        }
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.list.layoutManager = layoutManager
        binding.list.adapter = listAdapter
    }

    /**
     * The list always starts with picture and video, and every item starts unselected. For
     * example, mType "DEVICE" gives 2 items, while "LOCAL" gives 3 with "all" last.
     */
    fun resetTypeData() {
        // 图片、视频；设备类型下不显示“全部”
        val array = ArrayList<StringItem>()

        array.add(StringItem(false, context.getString(R.string.module_media_type_picture)))
        array.add(StringItem(false, context.getString(R.string.module_media_type_video)))
        if (mType != "DEVICE") {
            array.add(StringItem(false, context.getString(R.string.module_media_type_all)))
        }
        listAdapter.setDataList(array)
    }

    /**
     * Builds and returns the same first two items as a new list without touching the adapter, so
     * the shown list stays unchanged.
     */
    fun resetTypeDataNotAll(): List<StringItem> {
        // 仅图片、视频
        val array = ArrayList<StringItem>()

        array.add(StringItem(false, context.getString(R.string.module_media_type_picture)))
        array.add(StringItem(false, context.getString(R.string.module_media_type_video)))
        return array
    }
}
