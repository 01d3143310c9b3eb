/*
 * Shows a full-width popup under an anchor view with the name, size, creation time and, for local
 * files only, the resolution of one MediaInfo. The caller chains setShowBefore/setShowAfter, then
 * build(), then calls show() for each anchor tap. build() wraps the binding's root in a
 * BasicPopupWindow whose intercept forwards to the two stored lambdas. show() refills the views
 * through initView and then toggles the window: it closes if open, otherwise it opens.
 */
package com.ralbenex.hti.module.media2.popupwindow

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.databinding.MMediaFileInfoPopupWindowBinding
import com.ralbenex.libs.ui.basic.BasicPopupWindow
import com.ralbenex.libs.util.dp2Px
import com.ralbenex.libs.util.parse
import com.ralbenex.libs.util.toDate

/**文件信息点击更多弹框*/
class FileInfoPopupWindow(private val context: Context) {
    /**
     * Each hook gets the built window and this binding; while a hook is null, its intercept step
     * does nothing.
     */
    internal var showBefore: ((BasicPopupWindow, ViewBinding) -> Unit)? = null
    internal var showAfter: ((BasicPopupWindow, ViewBinding) -> Unit)? = null
    /**
     * Inflated once here; initView overwrites the same views on every show, so no state from a
     * previous file survives.
     */
    internal val binding = MMediaFileInfoPopupWindowBinding.inflate(LayoutInflater.from(context))//加载布局
    private var popupWindow: BasicPopupWindow? = null
    /**
     * getAlpha returns this field each time it is asked, so later assignments are not frozen at
     * build time.
     */
    internal var alpha: Float = 1.0F //设置窗口的透明度，0.0为完全透明，1.0为完全不透明
    fun setShowBefore(showBefore: (BasicPopupWindow, ViewBinding) -> Unit) = apply { this.showBefore = showBefore }
    fun setShowAfter(showAfter: (BasicPopupWindow, ViewBinding) -> Unit) = apply { this.showAfter = showAfter }

    /**
     * Must run before show; until then popupWindow is null, isShow is false and show only fills
     * the views.
     */
    fun build() = apply {
        popupWindow = object : BasicPopupWindow(context) {
            override fun getAlpha(): Float = this@FileInfoPopupWindow.alpha
            override fun getInstance(): BasicPopupWindow = this
            override fun getIntercept() = object : InterceptTransform() {

                override fun showBefore() {
                    this@FileInfoPopupWindow.showBefore?.invoke(getInstance(), this@FileInfoPopupWindow.binding)
                }

                override fun showAfter() {
                    this@FileInfoPopupWindow.showAfter?.invoke(getInstance(), this@FileInfoPopupWindow.binding)
                }

                override fun intercept() {}
            }
        }.apply { contentView(binding.root)?.size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)?.outsideTouchable(true) }
    }

    val isShow get() = popupWindow != null && popupWindow!!.isShowing

    fun dismiss() = popupWindow?.dismiss()

    /**
     * view   PopupWindow依附的view
     * info   文件信息
     */
    fun show(view: View, info: MediaInfo) {
        initView(info)
        // A second tap on the anchor while the window is open closes it instead of reopening it.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        } else {
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            val x = location[0] //控件在屏幕上的x坐标
            val y = location[1] //控件在屏幕上的y坐标
            popupWindow?.apply {
                // Landscape is taken to mean the system display is wider than it is tall.
                if (Resources.getSystem().displayMetrics.widthPixels > Resources.getSystem().displayMetrics.heightPixels) {
                    //横屏
                    this.showAsDropDown(view, 0, 0)//显示在anchor下方
                } else {
                    //竖屏
                    this.showAsDropDown(view, 0, (-120).dp2Px())
                }
                // The size is applied after showing: full screen width, 120dp high. In portrait
                // the -120dp offset puts the top 120dp above the anchor's bottom, so the window
                // ends exactly at that bottom edge.
                this.update(Resources.getSystem().displayMetrics.widthPixels, 120.dp2Px())//设置windows的大小
                this.isFocusable = true//可获取焦点
                this.isTouchable = true//可响应触摸事件
            }
        }
    }

    fun initView(info: MediaInfo) {
        with(binding) {
            nameTv.text = info.name

            // Remote items take size with unit and mtime from the info; the resolution row is
            // hidden.
            if (!info.islocal) {
                sizeInfoTv.text = info.size_str + info.unit
                createInfoTv.text = info.mtime
                resolutionLayout.visibility = View.GONE
            } else {
                //本地资源 可以获取 分辨率
                resolutionLayout.visibility = View.VISIBLE
                // Local size is shown without the unit. The time is cut at the first "_" and the
                // next "."; for example, prefix_yyyyMMdd_HHmmss.ext yields yyyyMMdd_HHmmss. A
                // missing "_" or "." leaves that part of the string whole.
                sizeInfoTv.text = info.size_str
                resolutionInfoTv.text = info.resolution
                //创建时间取自文件名中 "_" 之后、"." 之前的时间戳
                createInfoTv.text = info.name.substringAfter("_").substringBefore(".").parse("yyyyMMdd_HHmmss").toDate("yyyy-MM-dd HH:mm:ss")
            }
        }
    }
}
