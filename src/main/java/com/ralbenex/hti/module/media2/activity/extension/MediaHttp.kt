/*
 * Lists, deletes and downloads pictures or videos held on a device that is reached over HTTP.
 * loadData walks the pages through queryDataByPage and collects them into one list. It hands over
 * the whole list once a page comes back shorter than PAGE_SIZE. queryDataByPage enqueues one GET
 * per call and turns the JSON reply into MediaInfo entries whose path is a thumbnail URL. Its
 * callback runs on OkHttp's callback thread, not the main thread. Deleting, downloading and
 * cancelling are passed on to the top-level helpers deleteHttpFiles, downloadFiles and
 * stopDownload.
 */
package com.ralbenex.hti.module.media2.activity.extension

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson2.JSON
import com.ralbenex.hti.module.media2.HttpConfig
import com.ralbenex.hti.module.media2.HttpResponse
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.deleteHttpFiles
import com.ralbenex.hti.module.media2.downloadFiles
import com.ralbenex.hti.module.media2.stopDownload
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Media source backed by the device's HTTP API. Refreshing is a no-op.
 */
class MediaHttp(type: String, mode: String, dir: String, pictureDir: String, videoDir: String) :
    AbsMedia(type, mode, dir, pictureDir, videoDir) {
    /**
     * Reads every page of the current type and reports them together once a short page ends the
     * list (a failed page ends it too, with what was read).
     */
    override fun loadData(callback: (List<MediaInfo>) -> Unit) {
        // Shared by every nested call to next, so each page's entries are appended in page order.
        // The list that reaches callback is this same list.
        val all = mutableListOf<MediaInfo>()
        fun next(page: Int) {
            queryDataByPage({ data, _, _ ->
                all.addAll(data)
                // the grid's callers update views with the list: it is handed over on the main thread
                if (data.size < PAGE_SIZE) Handler(Looper.getMainLooper()).post { callback(all) } else next(page + 1)
            }, page, PAGE_SIZE)
        }
        // For example, with 95 files, pages 0 and 1 return 40 entries each and page 2 returns 15,
        // so the callback gets 95 entries. With exactly 80 files, page 2 comes back empty, which
        // also ends the walk.
        next(0)
    }

    /**
     * Both entry points read all pages, so a query here is a full reload rather than a partial
     * one.
     */
    override fun queryData(callback: (List<MediaInfo>) -> Unit) = loadData(callback)
    override fun queryDataByPage(
        callback: (List<MediaInfo>, code: Int, msg: String) -> Unit,
        page: Int, pageSize: Int
    ) {
        // The page number and page size are passed straight through, so the paging scheme is
        // whatever HttpConfig's URLs expect.
        val url =
            if (mediaType == MediaType.PICTURE) HttpConfig.getPictureUrl(page, pageSize) else HttpConfig.getVideoUrl(
                page,
                pageSize
            )
        // A new client is built for every page request. The read timeout is fixed at 500 ms, while
        // the connect timeout comes from HttpConfig.
        val okHttpClient = OkHttpClient().newBuilder()
            .connectTimeout(HttpConfig.CONNECT_TIMEOUT_L, TimeUnit.MILLISECONDS)
            .readTimeout(500, TimeUnit.MILLISECONDS)
            .build()

        val request = Request.Builder().url(url).build()
        okHttpClient.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                e.printStackTrace()
                // An empty list with code -1 makes loadData treat the page as short and stop
                // paging.
                callback.invoke(mutableListOf(), -1, e.message ?: "")
            }

            override fun onResponse(call: Call, response: Response) {
                // The body is read to a string in one go. Each path below reports exactly one
                // callback with an empty list on failure.
                if (response.isSuccessful && response.body != null) {
                    val data = response.body!!.string()
                    try {
                        val bean = JSON.parseObject(data, HttpResponse::class.java)
                        // Only the string "200" counts as success. With any other value the
                        // entries are dropped and that code is reported.
                        if (bean.code == "200") {
                            val list = mutableListOf<MediaInfo>()
                            bean.data?.files?.forEach { file ->
                                if (mediaType == MediaType.PICTURE) {
                                    // path holds a thumbnail URL built from the file name, not a
                                    // local folder. The type strings "PICTURE" and "VIDEO" are what
                                    // the preview classes compare info.type against.
                                    list.add(
                                        MediaInfo(
                                            path = HttpConfig.getPictureDownloadThumbUrl(file.name),
                                            name = file.name,
                                            size = file.size,
                                            size_str = file.sizeStr,
                                            unit = file.unit,
                                            mtime = file.mtime,
                                            type = "PICTURE",
                                            thumb = file.thumb,
                                            isChecked = false
                                        )
                                    )
                                } else {
                                    list.add(
                                        MediaInfo(
                                            path = HttpConfig.getVideoDownloadThumbUrl(file.name),
                                            name = file.name,
                                            size = file.size,
                                            size_str = file.sizeStr,
                                            unit = file.unit,
                                            mtime = file.mtime,
                                            type = "VIDEO",
                                            thumb = file.thumb,
                                            isChecked = false
                                        )
                                    )
                                }
                            }
                            callback.invoke(list, 200, "")
                        } else {
                            // A code that is null or not numeric throws here and is caught below,
                            // so it is reported as -2 instead.
                            callback.invoke(mutableListOf(), bean.code!!.toInt(), "")
                        }
                    } catch (e: Exception) {
                        // Parse errors and errors thrown while building entries arrive here with
                        // code -2 and the exception message.
                        callback.invoke(mutableListOf(), -2, e.message ?: "")
                    }
                } else {
                    // A non-2xx status or a missing body reports the HTTP status code with an
                    // empty list.
                    callback.invoke(mutableListOf(), response.code, "")
                }
            }
        })
    }

    /**
     * Entries are rebuilt from the server on each load, so there is nothing to refresh.
     */
    override fun refreshData(data: List<MediaInfo>, callback: (Boolean) -> Unit) {}
    override fun deleteData(data: List<MediaInfo>, callback: (success: Boolean, code: Int) -> Unit) {
        deleteHttpFiles(data, callback)
    }

    override fun downloadData(
        data: List<MediaInfo>,
        callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit
    ) {

        // The save folders picDir and vDir come from the base class and were set from the
        // constructor's directory arguments.
        downloadFiles(data, picDir, vDir, callback)
    }

    override fun cancelDownload() {
        stopDownload()
    }

    /**
     * Returns false for this source.
     */
    override fun showDownloadIcon(): Boolean = false

    private companion object {
        /**
         * Page length used by loadData; a page with fewer entries than this ends the listing.
         */
        const val PAGE_SIZE = 40
    }
}
