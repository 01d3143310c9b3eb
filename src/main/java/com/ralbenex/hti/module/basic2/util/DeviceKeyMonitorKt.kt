/*
 * Creates a DeviceKeyMonitor bound to the activity that forwards home and recent-apps presses to
 * callback, and hands its unregister to doOnLifecycle.
 */
@file:JvmName("DeviceKeyMonitorKt")

package com.ralbenex.hti.module.basic2.util

import androidx.appcompat.app.AppCompatActivity

import com.ralbenex.libs.util.doOnLifecycle

fun AppCompatActivity.recentAppsListener(callback: () -> Unit) {
    val monitor = DeviceKeyMonitor(this, object : DeviceKeyMonitor.OnKeyListener {
        override fun onRecentClick() {
            callback.invoke()
        }
    })
    doOnLifecycle {
        monitor.unregister()
    }
}
