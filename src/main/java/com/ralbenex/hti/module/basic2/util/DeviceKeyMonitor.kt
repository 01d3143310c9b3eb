/*
 * Watches for the system's close-dialogs broadcast and turns a home-key or recent-apps press into
 * a single onRecentClick callback. The receiver is registered as soon as the monitor is
 * constructed. It stays registered until unregister is called.
 */
package com.ralbenex.hti.module.basic2.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build

/**
 * Device physical key monitor
 */
class DeviceKeyMonitor(
    private val context: Context,
    private val listener: OnKeyListener
) {
    interface OnKeyListener {
        fun onRecentClick()
    }

    /**
     * Declared before the reason strings, but it is registered only in init, which runs after
     * those strings are set, so onReceive always sees them initialized.
     */
    private var deviceKeyReceiver: BroadcastReceiver? = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            intent.action?.let {
                try {
                    if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS == it) {
                        // The broadcast's reason extra tells the two keys apart; other reasons or
                        // a missing extra are ignored, and both matching reasons end in the same
                        // callback.
                        intent.getStringExtra(systemReason)?.let { reason ->
                            if (systemHomeRecentApps == reason || systemHomeKey == reason) {
                                listener.onRecentClick()
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
    private val systemReason = "reason"
    private val systemHomeRecentApps = "recentapps"
    private val systemHomeKey = "homekey"

    init {
        try {
            // The overload that takes an export flag exists only from API 33, where the receiver
            // is registered as not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(deviceKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS), Context.RECEIVER_NOT_EXPORTED)
            } else {
                context.registerReceiver(deviceKeyReceiver, IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Clearing the field makes repeated calls do nothing instead of unregistering twice.
     */
    fun unregister() {
        deviceKeyReceiver?.let {
            context.unregisterReceiver(it)
            deviceKeyReceiver = null
        }
    }

}
