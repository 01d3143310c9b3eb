/*
 * Bound Android service that runs one device search at a time. startSearchDevices starts a
 * SearchDeviceThread for each usable local IP, or a single default thread when there is none. Each
 * thread reports through onSearchDevices, where results are merged by host. When the
 * pending-thread count in addressNumber reaches zero, searching is cleared and onSearchDevicesStop
 * gets the merged list. Clients reach the service through SearchDeviceBinder and register an
 * OnSearchCallback.
 */
package com.ralbenex.hti.module.basic.search

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper

import com.ralbenex.hti.module.basic.helper.NetworkHelper

class SearchDeviceService : Service(), SearchDeviceThread.OnSearchCallback {

    inner class SearchDeviceBinder : Binder() {
        fun getSearchDeviceService(): SearchDeviceService {
            return this@SearchDeviceService
        }
    }

    private var handler: Handler? = null

    private val searchDevices = mutableListOf<RemoteDevice>()
    private var searching = false
    private var addressNumber = 0

    override fun onCreate() {
        super.onCreate()
        initHandler()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return SearchDeviceBinder()
    }

    //region SearchDeviceThread.OnSearchCallback

    @Synchronized
    override fun onSearchDevices(devices: MutableList<RemoteDevice>?) {
        // Runs on whichever search thread is reporting, so @Synchronized keeps the decrement and
        // the list updates consistent, and onSearchDevicesStop is delivered on that worker thread.
        addressNumber--
        devices?.let {
            for (i in 0 until it.size) {
                val device = it.get(i)
                // A host already in the list is skipped, so the first thread to report a host
                // decides which RemoteDevice is kept.
                if (device != null && !hasDevice(device)) {
                    searchDevices.add(device)
                }
            }
        }
        if (addressNumber <= 0) {
            searching = false
            searchCallback?.onSearchDevicesStop(searchDevices)
        }
    }

    //endregion

    interface OnSearchCallback {
        fun onSearchDevicesStart()
        fun onSearchDevicesStop(devices: MutableList<RemoteDevice>)
    }

    private var searchCallback: OnSearchCallback? = null

    fun setSearchCallback(searchCallback: OnSearchCallback?) {
        this.searchCallback = searchCallback
    }

    @Synchronized
    fun startSearchDevices() {
        // A call made while threads are still pending does nothing, so searchDevices is not
        // cleared under them.
        if (searching) return
        searching = true
        searchDevices.clear()

        searchCallback?.onSearchDevicesStart()

        val addresses = NetworkHelper.getUsableIP()
        if (addresses.isEmpty()) {
            // One default thread is started, so a single report ends the search.
            addressNumber = 1

            // 无可用 ip 时使用默认参数搜索
            handler?.let { SearchDeviceThread.create(it).search(this) }

        } else {
            // 每个可用 ip 启动一个搜索线程
            addressNumber = addresses.size
            for (i in 0 until addresses.size) {
                val address = addresses[i]
                // Each thread gets its own seed for NetworkHelper.getUsablePort: the first address
                // gets 10000, the third gets 30000.
                val seedNum = (1 + i) * 10000
                handler?.let { SearchDeviceThread.create(it, address, seedNum).search(this) }
            }
        }
    }

    @Synchronized
    fun getSearchDevices() = searchDevices

    fun isSearching() = searching

    private fun initHandler() {
        handler = Handler(Looper.getMainLooper())
    }

    private fun hasDevice(device: RemoteDevice): Boolean {
        if (searchDevices.isEmpty()) {
            return false
        }

        searchDevices.forEach {
            if (it.host == device.host) {
                return true
            }
        }

        return false
    }
}
