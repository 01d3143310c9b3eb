/*
 * View helpers that install a ClickProxy. One overload simply drops clicks that fall inside the
 * interval; the other passes the over flag to the caller.
 */
@file:JvmName("ClickProxyKt")

package com.ralbenex.hti.module.basic2.util

import android.view.View

fun View.setClickListener(interval: Long = 500L, clickListener: (v: View) -> Unit) {
    setOnClickListener(ClickProxy(interval) { v, over ->
        if (!over) {
            clickListener(v)
        }
    })
}

fun View.setClickListener(interval: Long = 500L, clickListener: (v: View, over: Boolean) -> Unit) {
    setOnClickListener(ClickProxy(interval, clickListener))
}
