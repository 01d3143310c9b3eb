/*
 * Draws one dashed line through the centre of the view, either horizontal or vertical. The
 * constructor reads dash length, gap, thickness, colour and orientation from styled attributes
 * into a stroke Paint with a DashPathEffect. onDraw then spans the full width or height.
 */
package com.ralbenex.hti.module.basic2.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.ralbenex.hti.module.basic2.R

class DividerView : View {
    var orientation: Int = 0
    private val mPaint: Paint

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)
        try {
            // The defaults are pixel values: 5px dashes with 5px gaps, 3px thick, in black.
            val dashGap =
                typedArray.getDimensionPixelSize(R.styleable.DividerView_dashGap, 5)
            val dashLength =
                typedArray.getDimensionPixelSize(R.styleable.DividerView_dashLength, 5)
            val lineThickness =
                typedArray.getDimensionPixelSize(R.styleable.DividerView_dashThickness, 3)
            val lineColor =
                typedArray.getColor(R.styleable.DividerView_divider_line_color, Color.BLACK)
            // onDraw draws every value other than LinearLayout.HORIZONTAL as a vertical line.
            orientation = typedArray.getInt(R.styleable.DividerView_divider_orientation, LinearLayout.HORIZONTAL)
            mPaint = Paint()
            mPaint.isAntiAlias = true
            mPaint.color = lineColor
            mPaint.style = Paint.Style.STROKE
            mPaint.strokeWidth = lineThickness.toFloat()
            mPaint.pathEffect = DashPathEffect(
                floatArrayOf(dashLength.toFloat(), dashGap.toFloat()),
                0f
            )
        } finally {
            // Recycling in finally releases the TypedArray even if reading an attribute throws.
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (orientation == LinearLayout.HORIZONTAL) {
            // With a height of 10 the line runs at y = 5, and a 3px stroke centred on it covers
            // about y 3.5 to 6.5.
            val centerY = height * 0.5f
            canvas.drawLine(0f, centerY, width.toFloat(), centerY, mPaint)
        } else {
            val centerX = width * 0.5f
            canvas.drawLine(centerX, 0f, centerX, height.toFloat(), mPaint)
        }
    }
}
