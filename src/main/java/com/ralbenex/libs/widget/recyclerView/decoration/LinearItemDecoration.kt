/*
 * Reserves height pixels below every item and, when a colour is set, paints that strip under the
 * items.
 */
package com.ralbenex.libs.widget.recyclerView.decoration

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A divider of [height] pixels below each row of a vertical list, drawn in [color] (0 leaves a gap).
 */
class LinearItemDecoration(
    private val color: Int = 0,
    private val height: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Reads the constructor value; inside apply, a bare color would mean the Paint's own property.
     */
    private val paint = Paint().apply { color = this@LinearItemDecoration.color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A colour of 0 is fully transparent, so the strip stays as an empty gap and nothing is
        // drawn.
        if (color == 0) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // The strip spans the list's padded width, from the child's bottom edge down by height
            // pixels.
            c.drawRect(
                parent.paddingLeft.toFloat(), child.bottom.toFloat(),
                (parent.width - parent.paddingRight).toFloat(), (child.bottom + height).toFloat(), paint
            )
        }
    }
}
