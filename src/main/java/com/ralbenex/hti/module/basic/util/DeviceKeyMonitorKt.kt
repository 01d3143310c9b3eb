/*
 * Wraps the callback in a DeviceKeyMonitor listener for recent-apps clicks, then gives
 * doOnLifecycle a block that unregisters the monitor.
 */
@file:JvmName("DeviceKeyMonitorKt")

package com.ralbenex.hti.module.basic.util

import androidx.appcompat.app.AppCompatActivity
import com.ralbenex.hti.module.basic2.util.DeviceKeyMonitor
import com.ralbenex.libs.util.doOnLifecycle

/**
 * 监听 recent键
 * - sample: recentAppsListener { finish() }
 */
fun AppCompatActivity.recentAppsListener(callback: () -> Unit) {
    val keyMonitor = DeviceKeyMonitor(this, object : DeviceKeyMonitor.OnKeyListener {
        override fun onRecentClick() {
            callback()
        }
    })
    doOnLifecycle(null, null, null, null, null) {
        keyMonitor.unregister()
    }
}
