package com.ralbenex.libs.ui.basic

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.annotation.ColorInt
import android.widget.PopupWindow

/**
 * A popup configured by chained calls. While it shows, the host activity's window takes
 * [getAlpha] (0.0 fully transparent, 1.0 opaque); [getIntercept]'s showBefore and showAfter run
 * around each show, and its intercept on each touch of the popup.
 */
abstract class BasicPopupWindow(private val context: Context) : PopupWindow(context) {

    abstract fun getAlpha(): Float

    abstract fun getInstance(): BasicPopupWindow

    abstract fun getIntercept(): InterceptTransform

    init {
        // A background lets touches outside reach the popup, so outsideTouchable can dismiss it.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setTouchInterceptor { _, _ ->
            getIntercept().intercept()
            false
        }
    }

    fun contentView(view: View): BasicPopupWindow? = apply { setContentView(view) }

    fun size(width: Int, height: Int): BasicPopupWindow? = apply {
        setWidth(width)
        setHeight(height)
    }

    fun outsideTouchable(touchable: Boolean): BasicPopupWindow? = apply { isOutsideTouchable = touchable }

    fun backgroundColor(@ColorInt color: Int): BasicPopupWindow? = apply { setBackgroundDrawable(ColorDrawable(color)) }

    override fun showAsDropDown(anchor: View, xoff: Int, yoff: Int, gravity: Int) {
        val intercept = getIntercept()
        intercept.showBefore()
        setWindowAlpha(getAlpha())
        super.showAsDropDown(anchor, xoff, yoff, gravity)
        intercept.showAfter()
    }

    override fun dismiss() {
        super.dismiss()
        setWindowAlpha(1f)
    }

    private fun setWindowAlpha(alpha: Float) {
        var host: Context? = context
        while (host is ContextWrapper && host !is Activity) host = host.baseContext
        val window = (host as? Activity)?.window ?: return
        window.attributes = window.attributes.also { it.alpha = alpha }
    }

    abstract class InterceptTransform {
        abstract fun showBefore()

        abstract fun showAfter()

        abstract fun intercept()
    }
}
