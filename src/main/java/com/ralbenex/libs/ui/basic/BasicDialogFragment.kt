package com.ralbenex.libs.ui.basic

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment

/**
 * A dialog whose window is set up in onStart from the chainable settings below: gravity, width and
 * height as ratios of the screen, a background colour with rounded corners, animations and cancel
 * behaviour. Subclasses supply the view through [createView].
 */
abstract class BasicDialogFragment : DialogFragment() {
    private var canceledBack = true
    private var canceledOnTouchOutside = true
    @StyleRes
    private var animations = 0
    private var gravity = Gravity.CENTER
    private var widthRatio = 0f
    private var heightRatio = 0f
    @ColorInt
    private var backgroundColor = Color.WHITE
    private var radius = 0

    val isShowing: Boolean
        get() = dialog?.isShowing == true

    fun setCanceledBack(cancel: Boolean): BasicDialogFragment = apply { canceledBack = cancel }

    fun setCanceledOnTouchOutside(cancel: Boolean): BasicDialogFragment = apply { canceledOnTouchOutside = cancel }

    fun setAnimations(@StyleRes animations: Int): BasicDialogFragment = apply { this.animations = animations }

    fun setGravity(gravity: Int): BasicDialogFragment = apply { this.gravity = gravity }

    /** A ratio of the screen width; 0 keeps the dialog's own width. */
    fun setWidthRatio(ratio: Float): BasicDialogFragment = apply { widthRatio = ratio }

    /** A ratio of the screen height; 0 keeps the dialog's own height. */
    fun setHeightRatio(ratio: Float): BasicDialogFragment = apply { heightRatio = ratio }

    fun setBackgroundColor(@ColorInt color: Int): BasicDialogFragment = apply { backgroundColor = color }

    /** Corner radius of the background, in px. */
    fun setRadius(radius: Int): BasicDialogFragment = apply { this.radius = radius }

    abstract fun createView(context: Context?, inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(context, inflater, container)

    override fun onStart() {
        super.onStart()
        isCancelable = canceledBack
        val dialog = dialog ?: return
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        val window = dialog.window ?: return
        window.setBackgroundDrawable(GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = radius.toFloat()
        })
        val metrics = resources.displayMetrics
        window.attributes = window.attributes.also {
            it.gravity = gravity
            if (widthRatio > 0) it.width = (metrics.widthPixels * widthRatio).toInt()
            if (heightRatio > 0) it.height = (metrics.heightPixels * heightRatio).toInt()
            if (animations != 0) it.windowAnimations = animations
        }
    }
}
