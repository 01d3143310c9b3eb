/*
 * View extensions that install a ClickProxy; the one-argument callback ignores proxied clicks, and
 * the other receives the proxy flag itself.
 */
@file:JvmName("ClickProxyKt")

package com.ralbenex.hti.module.basic.util

import android.view.View

/**
 * 仅在间隔外的点击时回调
 */
fun View.setClickListener(interval: Long = 500, clickListener: ((view: View) -> Unit)) {
    setOnClickListener(ClickProxy(interval) { view, proxy ->
        if (!proxy) clickListener.invoke(view)
    })
}

fun View.setClickListener(interval: Long = 500, clickListener: ((view: View, proxy: Boolean) -> Unit)) {
    setOnClickListener(ClickProxy(interval, clickListener))
}
