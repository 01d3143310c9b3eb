/*
 * Click listener that forwards every click and flags it as proxied when it comes within interval
 * milliseconds of the last accepted click.
 */
package com.ralbenex.hti.module.basic.util

import android.view.View

/**
 * 点击代理，用于防止快速点击
 */
class ClickProxy(private val interval: Long = 500, private val clickListener: ((view: View, proxy: Boolean) -> Unit)) : View.OnClickListener {
    private var preClickTime: Long = 0

    override fun onClick(v: View) {
        val now = System.currentTimeMillis()
        // Proxied clicks don't reset the timer: with taps at 0, 400 and 800 ms, only the tap at
        // 400 is proxied.
        if (now - preClickTime > interval) {
            preClickTime = now
            clickListener.invoke(v, false)
        } else {
            clickListener.invoke(v, true)
        }
    }
}
