/*
 * Exercises basic2's recursive deleteFile and two custom views, ScrollerIndicator and DividerView.
 * Both views are measured and laid out by hand, because none is attached to a window. lay() fixes
 * the indicator at 1000 by 100 px, so its tabs get real sizes both before and after a change.
 */
package com.ralbenex.hti.module.basic2

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View.MeasureSpec
import com.ralbenex.hti.module.basic2.util.deleteFile
import com.ralbenex.hti.module.basic2.view.DividerView
import com.ralbenex.hti.module.basic2.view.ScrollerIndicator
import com.ralbenex.hti.module.basic2.view.Tab
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/** basic2's folder delete and views: tab indicator, dashed divider. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class Basic2ModuleTest {
    /**
     * A getter, so each use fetches the application of the currently running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    private fun ScrollerIndicator.lay() = apply {
        measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        layout(0, 0, 1000, 100)
    }

    @Test
    fun deletesAFolderWithSubfolders() {
        val dir = File(context.filesDir, "tree")
        File(dir, "a/b").mkdirs()
        File(dir, "a/b/c.txt").writeText("c")
        dir.deleteFile()
        assertFalse(dir.exists())
    }

    @Test
    fun fewerTabsThanTheSelectedOneLayOut() {
        val indicator = ScrollerIndicator(context)
        indicator.setTabs(arrayOf(Tab(text = "a"), Tab(text = "b"), Tab(text = "c")))
        // Index 2 is valid for three tabs. After the list shrinks to one tab, the next layout must
        // pull the index back to 0 instead of keeping a position past the end.
        indicator.currentIndex = 2
        indicator.lay()
        indicator.setTabs(arrayOf(Tab(text = "d")))
        indicator.lay()
        assertEquals(0, indicator.currentIndex)
    }

    @Test
    fun selectedBackgroundLeavesTheCellLeftBehind() {
        val indicator = ScrollerIndicator(context)
        // Only the selected cell is given the red background. After moving to tab 1, cell 0 must
        // end up with no background.
        indicator.setSelectedTextBackgroundDrawable(ColorDrawable(Color.RED))
        indicator.setTabs(arrayOf(Tab(text = "a"), Tab(text = "b")))
        indicator.lay()
        indicator.moveTo(1)
        // Idling one second lets the move's animation run out. computeScroll is then called by
        // hand because no draw pass happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        indicator.computeScroll()
        assertEquals(1, indicator.currentIndex)
        assertNull(indicator.getChildAt(0).background)
    }

    /** dashLength 10 px drawn, then dashGap 4 px skipped. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dividerDrawsDashLengthThenSkipsGap() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.dashLength, "10px").addAttribute(R.attr.dashGap, "4px").build()
        val divider = DividerView(context, attrs)
        // With 10 px dashes and 4 px gaps over 30 px, x 0-9 is drawn, 10-13 skipped, 14-23 drawn,
        // 24-27 skipped and 28-29 drawn. So x=5 falls in the first dash and x=12 in the first gap,
        // both read at y=2 in the middle of the 4 px height.
        divider.measure(MeasureSpec.makeMeasureSpec(30, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(4, MeasureSpec.EXACTLY))
        divider.layout(0, 0, 30, 4)
        val bitmap = Bitmap.createBitmap(30, 4, Bitmap.Config.ARGB_8888)
        divider.draw(Canvas(bitmap))
        assertNotEquals(0, Color.alpha(bitmap.getPixel(5, 2)))
        assertEquals(0, Color.alpha(bitmap.getPixel(12, 2)))
    }
}
