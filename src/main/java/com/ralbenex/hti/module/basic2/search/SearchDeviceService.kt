/*
 * Bound service that searches the local network for remote devices. startSearchDevices starts one
 * SearchDeviceThread per usable IP address, or one default thread when there is none, and counts
 * them in addressNumber. Each thread's result arrives in onSearchDevices, is merged into
 * foundDevices without duplicate hosts, and lowers the count. When the count reaches zero the
 * search ends and the stored callback receives the merged list. Clients reach the service through
 * SearchDeviceBinder and must set the callback before starting to hear of the start.
 */
package com.ralbenex.hti.module.basic2.search

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.ralbenex.hti.module.basic2.helper.NetworkHelper

/**
 * @Description 远程视频设备搜索服务
 */
class SearchDeviceService : Service(), SearchDeviceThread.OnSearchCallback {
    /** 搜索回调接口  */
    private var searchCallback: OnSearchCallback? = null

    /** 保存的局域网上搜索到的设备  */
    private val foundDevices: MutableList<RemoteDevice> = ArrayList()

    /** 主线程handler  */
    private var handler: Handler? = null

    /** 设备是否正在搜索  */
    private var searching = false

    /** 设备ip号的个数  */
    private var addressNumber = 0

    override fun onCreate() {
        super.onCreate()
        initHandler()
    }

    override fun onBind(intent: Intent): IBinder? {
        return SearchDeviceBinder()
    }

    @Synchronized
    override fun onSearchDevices(list: List<RemoteDevice>?) {
        // Each finished thread lowers the pending count; this method and startSearchDevices are
        // both synchronized on the service, so merges and resets do not interleave.
        addressNumber--
        if (null != list) {
            for (i in list.indices) {
                if (null != list[i] && !hasDevice(list[i])) {
                    foundDevices.add(list[i])
                }
            }
        }

        if (addressNumber <= 0) {
            searching = false
            if (null != searchCallback) {
                // The callback gets the live foundDevices list, which the next search clears.
                searchCallback!!.onSearchDevicesStop(foundDevices)
            }
        }
    }

    /**
     * 为每个可用ip开启搜索线程，进行udp搜索
     */
    @Synchronized
    fun startSearchDevices() {
        // A call while a search is running is ignored.
        if (searching) return
        searching = true
        foundDevices.clear()

        if (null != searchCallback) {
            searchCallback!!.onSearchDevicesStart()
        }

        val ipAddresses = NetworkHelper.getUsableIP()
        if (ipAddresses.isNotEmpty()) {
            addressNumber = ipAddresses.size
            for (i in ipAddresses.indices) {
                // Each thread gets its own client port: 10000 for the first address, 20000 for the
                // second.
                val clientPort = (i + 1) * 10000
                handler?.apply {
                    SearchDeviceThread.create(this, ipAddresses[i], clientPort).search(this@SearchDeviceService)
                }
            }
        } else {
            addressNumber = 1
            handler?.apply {
                SearchDeviceThread.create(this).search(this@SearchDeviceService)
            }
        }
    }

    fun setSearchCallback(searchCallback: OnSearchCallback?) {
        this.searchCallback = searchCallback
    }

    /**
     * 已经搜索到的设备
     *
     * @return 返回已经扫描到的设备
     */
    @Synchronized
    fun getSearchDevices(): List<RemoteDevice> = foundDevices

    /**
     * 设备是否在搜索中
     *
     * @return 返回是否在搜索中
     */
    fun isSearching(): Boolean {
        return searching
    }

    private fun initHandler() {
        handler = Handler(Looper.getMainLooper())
    }

    /**
     * Devices match by host only, so a second reply from the same IP is dropped whatever its port
     * or stream address.
     */
    private fun hasDevice(remoteDevice: RemoteDevice?): Boolean = foundDevices.isNotEmpty() && foundDevices.find { it.host == remoteDevice?.host } != null

    interface OnSearchCallback {
        /** 搜索设备开始  */
        fun onSearchDevicesStart()

        /**
         * 搜索结束，并返回设备列表
         *
         * @param list 将设备列表回调
         */
        fun onSearchDevicesStop(list: List<RemoteDevice>?)
    }

    inner class SearchDeviceBinder : Binder() {
        val searchDeviceService: SearchDeviceService
            get() = this@SearchDeviceService
    }
}
