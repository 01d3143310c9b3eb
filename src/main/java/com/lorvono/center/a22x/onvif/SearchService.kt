/*
 * Searches every available network address for devices and reports one merged list, with duplicate
 * hosts removed, to a single callback. startSearch launches one SearchThread per address, or one
 * default thread when there are no addresses, and sets a count of pending threads. Each thread's
 * result lowers that count and adds any new hosts, and the last result ends the search. The device
 * list, the count and the searching flag carry state between these steps.
 */
package com.lorvono.center.a22x.onvif

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.lorvono.center.a22x.util.getNetAvailableAddresses

class SearchService : Service() {
    private val devices = arrayListOf<RemoteDevice>()

    var isSearching = false
        private set
    private var callback: OnSearchCallback? = null
    private var availableAddress = 0
    private lateinit var handler: Handler
    override fun onCreate() {
        super.onCreate()
        handler = Handler(Looper.getMainLooper())
    }

    override fun onBind(intent: Intent?): IBinder {
        return SearchServiceBinder()
    }

    @Synchronized
    fun startSearch(callback: OnSearchCallback) {
        // A call made during a running search is ignored, and its callback is not stored.
        if (isSearching) {
            return
        }

        this.callback = callback

        isSearching = true
        devices.clear()
        callback.onSearchDevicesStart()
        val addresses = getNetAvailableAddresses()
        if (addresses.isNotEmpty()) {
            availableAddress = addresses.size
            for ((index, s) in addresses.withIndex()) {
                // The value passed grows by 10000 per address: with three addresses it is 10000,
                // 20000 and 30000.
                SearchThread(handler, s, (index + 1) * 10000).startSearch(searchCallback)
            }
        } else {
            availableAddress = 1
            SearchThread(handler).startSearch(searchCallback)
        }
    }

    private val searchCallback = { list: List<RemoteDevice> ->
        availableAddress -= 1
        list.forEach {
            if (!hasDevice(it)) {
                devices.add(it)
            }
        }

        if (availableAddress <= 0) {
            isSearching = false
            // Passes the live list, which the next startSearch clears.
            callback?.onSearchDevicesStop(devices)
        }
    }

    private fun hasDevice(device: RemoteDevice): Boolean {
        if (devices.isEmpty()) {
            return false
        }

        for (saved in devices) {
            // Devices with the same host count as one, so the first result for a host is kept.
            if (saved.host == device.host) {
                return true
            }
        }

        return false
    }

    inner class SearchServiceBinder : Binder() {
        val searchService get() = this@SearchService
    }


    interface OnSearchCallback {
        fun onSearchDevicesStart()

        fun onSearchDevicesStop(devices: List<RemoteDevice>)
    }
}
