/*
 * Robolectric tests of the shared adapter and the logger. One test replaces an adapter's list
 * twice and checks that the inserts and removals it announces add up to the new size. The other
 * starts the androidx startup provider, sends the logger to the Android log, and checks that an
 * error's exception text reaches the captured log.
 */
package com.ralbenex.libs

import android.app.Application
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import androidx.viewbinding.ViewBinding
import com.orhanobut.logger.AndroidLogAdapter
import com.ralbenex.libs.ui.adapter.RecycleViewAdapter
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

/** The shared list adapter and the logger. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibsTest {
    class Rows : RecycleViewAdapter<ViewBinding, String>() {
        /**
         * The binding is a lambda whose root is a new TextView, so rows need no layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(ViewBinding { TextView(parent.context) })

        override fun onBindViewHolder(holder: ViewHolder<ViewBinding>, position: Int, binding: ViewBinding, bean: String) = Unit
    }

    /** What a list view is told adds up to the rows the adapter holds, so it shows them all. */
    @Test
    fun aNewListIsReportedAsInserted() {
        val rows = Rows()
        // Net rows announced: inserts add and removals subtract, while other notices, such as a
        // full data set change, are not counted.
        var told = 0
        rows.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { told += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { told -= itemCount }
        })
        rows.dataList = mutableListOf("a", "b")
        rows.dataList = mutableListOf("c")
        // After two inserted rows, the one-row list must net to 1, for example by removing 2 and
        // inserting 1; a bare full data set change would leave the count at 2.
        assertEquals(1, told)
    }

    @Test
    fun anErrorIsLoggedWithItsException() {
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.lorvono.zxx.a22x.androidx-startup")
        com.orhanobut.logger.Logger.addLogAdapter(AndroidLogAdapter()) // the console of a debug build
        log(LogLevel.ERROR, "Test", "save failed", IllegalStateException("disk full"))
        // Logger adapters are static, so removing this one keeps it from logging in later tests.
        com.orhanobut.logger.Logger.clearLogAdapters()
        assertTrue(ShadowLog.getLogs().any { "disk full" in it.msg })
    }
}
