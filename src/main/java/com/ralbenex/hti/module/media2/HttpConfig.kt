/*
 * Builds URLs for the device's HTTP file server and runs batched deletes and sequential downloads
 * on background threads. Every listing, download, thumbnail and delete URL is derived from
 * HttpConfig's host and port. deleteHttpFiles posts names in batches and stops at the first failed
 * batch. downloadFiles walks its list, skips names that already exist or fall outside the target
 * directory, and hands each remaining file to downloadFile, which resumes partial files with Range
 * requests and retries. Progress and outcomes are reported through callbacks as string event
 * types, and stopDownload sets the shared cancelWork flag that both download loops check.
 */
package com.ralbenex.hti.module.media2

import android.text.TextUtils
import com.alibaba.fastjson2.JSON
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.RandomAccessFile
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

data object HttpConfig {
    /**
     * Host of the device's HTTP file server, set where the app stores the device; it starts at the
     * device's default address, which the System property a22x.deviceHost points elsewhere.
     */
    var host: String = System.getProperty("a22x.deviceHost", "192.168.230.1")
    var port = 8081
    /**
     * Recomputed on every read, so a change to host or port applies to every URL built afterwards.
     */
    val baseUrl: String
        get() = "http://$host:$port" // Http文件发送器 默认：192.168.230.1

    val pictureUrl: String
        get() = "$baseUrl/files/Photo"
    val videoUrl: String
        get() = "$baseUrl/files/Video"

    /**
     * Query for one page of the photo listing; page and count are passed through as given.
     */
    fun getPictureUrl(page: Int, size: Int): String {
        return "$pictureUrl?page=$page&count=$size"
    }

    fun getVideoUrl(page: Int, size: Int): String {
        return "$videoUrl?page=$page&count=$size"
    }

    val pictureDownloadUrl: String
        get() = "$baseUrl/download/Photo/"
    val videoDownloadUrl: String
        get() = "$baseUrl/download/Video/"

    /**
     * The name is percent-encoded before it is appended, so spaces and reserved characters survive
     * in the path.
     */
    fun getPictureDownloadUrl(name: String): String {
        return "$pictureDownloadUrl${encodeName(name)}"
    }

    fun getVideoDownloadUrl(name: String): String {
        return "$videoDownloadUrl${encodeName(name)}"
    }

    /**
     * The same download path plus the thumb query flag.
     */
    fun getPictureDownloadThumbUrl(name: String): String {
        return "$pictureDownloadUrl${encodeName(name)}?thumb=p"
    }

    fun getVideoDownloadThumbUrl(name: String): String {
        return "$videoDownloadUrl${encodeName(name)}?thumb=v"
    }

    val deleteUrl: String
        get() = "$baseUrl/del/file"

    /**
     * Milliseconds; used as the connect timeout of delete requests.
     */
    const val CONNECT_TIMEOUT = 500
    const val CONNECT_TIMEOUT_L = 500L
}

/**
 * The most entries sent in one delete request; for example, 45 files go out as batches of 20, 20
 * and 5.
 */
const val BATCH_SIZE = 20
/**
 * Number of attempts downloadFile makes per file, counting the first, so 2 allows one retry.
 */
val MAX_RETRY = 2

/**
 * Cancellation flag read by the download threads; downloadFiles resets it to false and
 * stopDownload sets it.
 */
var cancelWork = false

/**
 * Empty input gives an empty string. URLEncoder does form encoding and turns spaces into '+',
 * which is rewritten to %20 for a URL path, so "my photo.jpg" becomes "my%20photo.jpg". A literal
 * plus is already encoded as %2B and so is unaffected. If encoding fails, the raw name is
 * returned.
 */
fun encodeName(name: String): String =
    if (TextUtils.isEmpty(name)) "" else {
        try {
            val encode = URLEncoder.encode(name, StandardCharsets.UTF_8.name())
            encode.replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            name
        }
    }

/**
 * 分批删除文件（每批20个）
 *
 * @param data 要删除的文件数据
 * @param callback 结果回调
 */
fun deleteHttpFiles(
    data: List<MediaInfo>,
    callback: ((result: Boolean, code: Int) -> Unit)
) {
    // The callback fires on this worker thread. Batches are sent in order and the first failing
    // batch ends the work; deleteBatch has already reported that failure, so only full success is
    // reported here, as (true, 200).
    Thread {
        val partitions = data.chunked(BATCH_SIZE)
        for (batch in partitions) {
            if (!deleteBatch(batch.toMutableList(), callback)) {
                return@Thread
            }
        }
        callback(true, 200)
    }.start()
}

/**
 * 批量删除http文件接口， （一次最多20条）
 *
 * @param batch 本批次要删除的文件项
 * @param callback 回调
 * @return true 批次删除完成 false 批次删除失败
 */
private fun deleteBatch(
    batch: MutableList<MediaInfo>,
    callback: ((result: Boolean, code: Int) -> Unit)
): Boolean {
    // Each item becomes a name/type map; any type other than PICTURE is sent as Video.
    val deleteList = batch.map {
        HashMap<String, String>().apply {
            put("name", it.name)
            if (it.type == "PICTURE") {
                put("type", "Photo")
            } else {
                put("type", "Video")
            }
        }
    }

    val json = JSON.toJSONString(deleteList) // 将列表转换为 JSON 字符串

    val url = URL(HttpConfig.deleteUrl)
    val conn = url.openConnection() as HttpURLConnection
    conn.connectTimeout = HttpConfig.CONNECT_TIMEOUT // 连接超时时间
    conn.readTimeout = 500 // 读取超时时间
    // doOutput must be set before the request body stream is opened for the POST.
    conn.doOutput = true
    conn.requestMethod = "POST"
    conn.setRequestProperty("Content-Type", "application/json")

    // 写入 JSON 数据到请求体中
    conn.outputStream.use { os ->
        val input = json.toByteArray()
        os.write(input)
        os.flush()
    }

    // A non-200 HTTP status is reported with code 0, not with the HTTP status itself.
    if (conn.responseCode == HttpURLConnection.HTTP_OK) {
        conn.inputStream.use { inputStream ->
            val response = BufferedReader(InputStreamReader(inputStream)).use { br ->
                val response = StringBuilder()
                var responseLine: String?
                while (br.readLine().also { responseLine = it } != null) {
                    response.append(responseLine)
                }
                response.toString()
            }
            val httpResponse = JSON.parseObject(response, HttpResponse::class.java)
            // The server's own code field decides success; a missing or empty code is reported as
            // 0, otherwise it is parsed to an Int for the callback.
            if (httpResponse.code.equals("200")) {
                return true
            } else {
                if (httpResponse.code.isNullOrEmpty()) {
                    callback(false, 0)
                } else {
                    callback(false, httpResponse.code!!.toInt())
                }
                return false
            }
        }
    } else {
        callback(false, 0)
        return false
    }
}

/**
 * 下载文件到指定目录
 * @param data 要下载的文件项集合
 * @param pictureDir 图片文件的下载路径
 * @param videoDir 视频文件的下载路径
 */
fun downloadFiles(
    data: List<MediaInfo>,
    pictureDir: String,
    videoDir: String,
    callback: (type: String, progress: Int, max: Int, name: String, msg: String) -> Unit
) {
    // Both target directories must be given; if either is empty the call returns without any
    // callback.
    if (pictureDir.isEmpty()) {
        return
    }

    if (videoDir.isEmpty()) {
        return
    }

    // Reset before the thread starts, so an earlier stopDownload does not cancel this run.
    cancelWork = false

    Thread {
        // Events go out as START, then for each fetched file START_INDEX (1-based index and
        // total), PROGRESS percentages and FINISH_INDEX or FAILED, and at the end FINISH, or
        // FAILED with msg "cancel".
        callback("START", 0, 0, "", "")
        // Once cancelWork is set, the remaining items are skipped rather than the loop being
        // broken.
        data.forEachIndexed { index, mediaInfo ->
            if (!cancelWork) {
                val name = mediaInfo.name
                var fileUrl: String
                var localFile: File
                var baseDir: String
                if (mediaInfo.type == "PICTURE") {
                    fileUrl = HttpConfig.getPictureDownloadUrl(name)
                    baseDir = pictureDir
                    localFile = File(pictureDir, name)
                } else {
                    fileUrl = HttpConfig.getVideoDownloadUrl(name)
                    baseDir = videoDir
                    localFile = File(videoDir, name)
                }
                // Names that resolve outside the target directory, such as ../x.jpg, are only
                // logged, with no callback.
                if (!isInsideDir(baseDir, localFile)) {
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "invalid file name: $name", null)
                } else if (localFile.exists()) {
                    // 以调用处的类名作为日志标签
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "file exits", null)
                } else {
                    // Files already on disk are skipped without START_INDEX, so the reported
                    // indexes can have gaps.
                    callback("START_INDEX", index + 1, data.size, name, "")
                    downloadFile(localFile, fileUrl, name, callback)
                }
            }
        }
        if (cancelWork) {
            callback("FAILED", 0, 0, "", "cancel")
        } else {
            callback("FINISH", 0, 0, "", "")
        }
    }.start()
}

/**
 * 下载单个文件，对应一种文件类型
 * @param localFile 下载后本地的文件地址
 * @param fileUrl 要下载的文件流地址
 * @param callback 结果回调
 */
private fun downloadFile(
    localFile: File,
    fileUrl: String,
    filename: String,
    callback: (type: String, progress: Int, max: Int, name: String, msg: String) -> Unit
) {
    var tryCount = 0

    // Each pass is one attempt; an exception leads to the catch block and then another pass, until
    // MAX_RETRY attempts are used up.
    while (tryCount < MAX_RETRY) {
        var conn: HttpURLConnection? = null
        var raf: RandomAccessFile? = null
        var input: InputStream? = null

        try {
            // 检查文件是否已存在
            var downloadedBytes = if (localFile.exists()) localFile.length() else 0L

            // 创建新的连接
            val url = URL(fileUrl)
            conn = url.openConnection() as HttpURLConnection

            // 设置请求头，支持范围请求
            if (downloadedBytes > 0) {
                // When resuming, only the bytes after those already on disk are requested, and the
                // file is written from that offset.
                conn.setRequestProperty("Range", "bytes=$downloadedBytes-")
            }

            conn.connect()

            // 获取文件大小
            val responseCode = conn.responseCode
            val contentLength = conn.contentLength
            // 206 is the expected reply to a Range request and 200 to a full one; any other status
            // counts as a failed attempt.
            if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                throw IOException("Server returned response code: $responseCode")
            }

            // contentLength covers only this response, so the bytes already present are added
            // back. Example: 1000 bytes on disk and a 3000-byte partial reply give a total of
            // 4000; after 1000 more bytes the progress is 2000*100/4000 = 50.
            val totalBytes = downloadedBytes + contentLength

            // 打开输入流和RandomAccessFile
            input = conn.inputStream
            raf = RandomAccessFile(localFile, "rw")
            raf.seek(downloadedBytes)

            // 写入文件的缓冲区
            val buffer = ByteArray(8192)
            var bytesRead: Int

            // 读取数据并写入文件
            while (input.read(buffer).also { bytesRead = it } != -1) {
                // Checked once per buffer, so a stop takes effect within one 8192-byte read.
                if (cancelWork || Thread.currentThread().isInterrupted) {
                    val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", "下载任务已取消", null)
                    break
                }
                raf.write(buffer, 0, bytesRead)
                downloadedBytes += bytesRead

                // 更新下载进度
                val progress = (downloadedBytes * 100 / totalBytes).toInt()
                callback("PROGRESS", progress, 0, filename, "")
            }

            // 下载完成
            if (cancelWork) {
                if (localFile.exists()) {
                    localFile.delete()
                }
            } else {
                callback("FINISH_INDEX", 0, 0, filename, "")
            }
            return // 下载成功，结束循环
        } catch (e: Exception) {
            tryCount++
            // The partial file stays for the next attempt, which resumes it with a Range request.
            // After the last attempt it is removed, so a later run does not skip it as existing.
            if (tryCount >= MAX_RETRY && localFile.exists()) {
                localFile.delete()
            }
            e.printStackTrace()
            if (tryCount < MAX_RETRY) {
                val msg = "下载失败，准备重试第 ${tryCount}次..."
                val element = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(LogLevel.DEBUG, element?.getSimpleClassName() ?: "", msg, null)
            } else {
                // Only the last failed attempt reaches the callback, with the exception message;
                // downloadFiles then goes on with the next item.
                callback("FAILED", 0, 0, "", e.message ?: "")
            }
        } finally {
            // 确保每次迭代都关闭资源
            input?.close()
            raf?.close()
            conn?.disconnect()
        }
    }
}

/**
 * Only sets the flag; a running transfer stops at its next buffer check, and the remaining items
 * are skipped.
 */
fun stopDownload() {
    cancelWork = true
}

/**
 * Both paths are canonicalized, so .. segments and symbolic links are resolved before comparing.
 * The separator is appended so that /data/pics does not accept /data/pics2/a.jpg. An error during
 * canonicalization counts as outside.
 */
private fun isInsideDir(dir: String, file: File): Boolean =
    try {
        val basePath = File(dir).canonicalPath
        val targetPath = file.canonicalPath
        targetPath.startsWith(if (basePath.endsWith(File.separator)) basePath else basePath + File.separator)
    } catch (e: IOException) {
        false
    }
