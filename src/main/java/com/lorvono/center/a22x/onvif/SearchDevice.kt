/*
 * Binds an activity to the device search service and hands each finished search's device list to a
 * callback from the caller. start stores the callback, binds once with auto-create, and unbinds
 * when the activity is destroyed; later calls reuse that binding. When the connection arrives, a
 * search starts on the service, and its stop event forwards the devices found. A disconnect clears
 * the service reference and reports an empty list, so the caller still gets an answer.
 */
package com.lorvono.center.a22x.onvif

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import androidx.activity.ComponentActivity
import com.ralbenex.libs.util.doOnLifecycle
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log

class SearchDevice(private val activity: ComponentActivity) {
    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast works only for a SearchServiceBinder.
            searchService = (service as SearchService.SearchServiceBinder).searchService
            searchService?.startSearch(object : SearchService.OnSearchCallback {
                override fun onSearchDevicesStart() {
                    // tag the log line with the first caller outside the logger itself
                    val caller = Thread.currentThread().stackTrace.firstOrNull { !isIgnorable(it) }
                    log(LogLevel.DEBUG, caller?.let { getSimpleClassName(it) } ?: "", "onSearchDevicesStart", null)
                }

                override fun onSearchDevicesStop(devices: List<RemoteDevice>) {
                    val message = "onSearchDevicesStop find ${devices.size}"
                    val caller = Thread.currentThread().stackTrace.firstOrNull { !isIgnorable(it) }
                    log(LogLevel.DEBUG, caller?.let { getSimpleClassName(it) } ?: "", message, null)
                    // The callback is read when the result arrives, so the one passed most
                    // recently to start receives it.
                    callback?.invoke(devices)
                }
            })
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            searchService = null
            callback?.invoke(arrayListOf())
        }
    }

    private var callback: ((devices: List<RemoteDevice>) -> Unit)? = null
    private var searchService: SearchService? = null
    /**
     * This flag is never reset, because the binding lasts until the activity is destroyed.
     */
    private var bound = false
    fun start(callback: (devices: List<RemoteDevice>) -> Unit) {
        this.callback = callback
        // Bound already: a second bind brings no new connect callback and a second unbind throws
        if (bound) {
            // Runs the connect handler again with a fresh binder to start a new search. If the
            // service has not connected yet, nothing happens here, and the pending connect starts
            // the search instead.
            searchService?.let { serviceConnection.onServiceConnected(null, it.SearchServiceBinder()) }
            return
        }
        bound = true
        activity.bindService(Intent(activity, SearchService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
        activity.doOnLifecycle({}, onDestroy = { activity.unbindService(serviceConnection) })
    }
}
