/*
 * A click listener that forwards every click with an over flag: false if more than interval ms
 * have passed since the last accepted click, true otherwise.
 */
package com.ralbenex.hti.module.basic2.util

import android.view.View

class ClickProxy(
    private val interval: Long = 500L,
    private val clickListener: (View, over: Boolean) -> Unit
) : View.OnClickListener {
    private var preClickTime: Long = 0

    override fun onClick(v: View) {
        val time = System.currentTimeMillis()
        if (time - preClickTime > interval) {
            // Only accepted clicks move the window; at 500 ms, after a click accepted at 1000,
            // clicks at 1400 and 1501 give true then false.
            preClickTime = time
            clickListener(v, false)
        } else {
            clickListener(v, true)
        }
    }
}
