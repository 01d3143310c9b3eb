/*
 * Exercises the HTTP side of the gallery's Device tab. It runs against a local Device server built
 * over a temporary folder, and against two raw socket servers written inside the tests.
 * startDevice publishes the folder and free ports as system properties and points HttpConfig at
 * the same HTTP port before Device.start; tearDown stops whichever server a test started. Callback
 * APIs are bridged with blocking queues or waitFor polling, so each check waits a bounded time and
 * then fails instead of hanging.
 */
package com.ralbenex.hti.module.media2

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.media2.activity.GalleryActivity2
import com.ralbenex.hti.module.media2.activity.extension.MediaHttp
import com.ralbenex.hti.module.media2.adapter.MediaAdapter
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.AppInitializer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import stubs.device.Device
import java.io.File
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.thread

/** The Device tab over HTTP against the device stand-in: list pages, busy device, delete batches, resumed download. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceHttpTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var device: Device? = null

    @Before
    fun setUp() {
        AppInitializer().create(RuntimeEnvironment.getApplication())
        // Every URL the app builds from HttpConfig targets this loopback host; tests set the port
        // themselves.
        HttpConfig.host = "127.0.0.1"
    }

    @After
    fun tearDown() {
        device?.stop()
    }

    /**
     * Binding port 0 lets the OS assign an unused port; the socket is closed right away so a
     * server can bind that port.
     */
    private fun freePort() = ServerSocket(0).use { it.localPort }

    /** Starts the stand-in on free ports with [photos] in its Photo folder. */
    private fun startDevice(photos: Int): File {
        val dir = tmp.newFolder("device")
        File(dir, "Video").mkdirs()
        File(dir, "Photo").mkdirs()
        // Each photo is 100 bytes and named with a two-digit index, so up to 100 names stay
        // distinct.
        repeat(photos) { File(dir, "Photo/IR_20240101_0000%02d.jpg".format(it)).writeBytes(ByteArray(100)) }
        System.setProperty("device.dir", dir.path)
        // All device properties are set before Device.start so it can pick them up; the HTTP port
        // is shared with HttpConfig.
        listOf("cmdPort", "streamPort", "ftpPort", "discoveryPort").forEach { System.setProperty("device.$it", freePort().toString()) }
        HttpConfig.port = freePort()
        System.setProperty("device.httpPort", HttpConfig.port.toString())
        device = Device.start()
        java.net.URL(HttpConfig.getPictureUrl(0, 1)).readBytes() // warm the stand-in up: the app allows 500 ms
        return File(dir, "Photo")
    }

    private fun page(media: MediaHttp, page: Int): Pair<List<MediaInfo>, Int> {
        val queue = LinkedBlockingQueue<Pair<List<MediaInfo>, Int>>()
        // Pages hold 40 items and the callback's third argument is ignored. A missing reply after
        // five seconds makes the !! below throw.
        media.queryDataByPage({ data, code, _ -> queue.put(data to code) }, page, 40)
        return queue.poll(5, TimeUnit.SECONDS)!!
    }

    @Test
    fun listIsParsedAndPagingEndsOnAShortPage() {
        startDevice(45)
        val media = MediaHttp("PICTURE", "HTTP", "", "", "")

        val (first, code) = page(media, 0)
        assertEquals(200, code)
        // With 45 photos, page 0 is full at 40 and page 1 carries the remaining 5.
        assertEquals(40, first.size)
        val item = first[0]
        assertEquals("PICTURE", item.type)
        assertEquals(HttpConfig.getPictureDownloadThumbUrl(item.name), item.path)
        assertEquals("B", item.unit)
        assertEquals(5, page(media, 1).first.size)

        var all: List<MediaInfo>? = null
        // loadData gathers the pages into one list; 45 distinct names show that no page was
        // fetched twice or skipped.
        media.loadData { all = it }
        assertTrue(waitFor(5) { all != null })
        assertEquals(45, all!!.map { it.name }.toSet().size)
    }

    @Test
    fun deviceTabListsPagesOf40OnScrollAndToastsWhileTheDeviceRecords() {
        startDevice(45)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1"))
        val gallery = Robolectric.buildActivity(GalleryActivity2::class.java).setup().get()
        gallery.binding.titleTablelayout.getTabAt(1)!!.select()
        // Selecting tab 1 loads page 0 in the background, hence the polling.
        assertTrue(waitFor(5) { gallery.adapter.getAllSize() == 40 })
        gallery.binding.list.scrollBy(0, 300) // scrolled to the end: the next page
        assertTrue(waitFor(5) { gallery.adapter.getAllSize() == 45 })

        // The server now answers with code 201, which must surface as the recording toast after a
        // reload.
        device!!.setBusy(201)
        gallery.httpLoadStart()
        assertTrue(waitFor(5) { ShadowToast.getTextOfLatestToast() == "The device is recording" })
    }

    @Test
    fun deviceTabLoadsAgainAfterALeftRequestAndARefreshDropsThePageInFlight() {
        startDevice(45)
        ConfigRepo.setDevice(RemoteDevice("127.0.0.1"))
        val gallery = Robolectric.buildActivity(GalleryActivity2::class.java).setup().get()
        val tabs = gallery.binding.titleTablelayout
        tabs.getTabAt(1)!!.select()
        tabs.getTabAt(0)!!.select() // left while page 0 is on its way
        // The pause lets page 0's reply arrive while tab 0 is showing; selecting tab 1 again must
        // then start a fresh load that fills 40 rows.
        Thread.sleep(1000)
        tabs.getTabAt(1)!!.select()
        assertTrue(waitFor(5) { gallery.adapter.getAllSize() == 40 })

        gallery.binding.list.scrollBy(0, 300) // page 1 asked for, then a refresh before it comes
        gallery.httpLoadStart()
        Thread.sleep(1000)
        // Had the late page 1 reply been appended to the refreshed list it would hold 45, so
        // staying at 40 shows it was dropped.
        assertTrue(waitFor(5) { gallery.adapter.getAllSize() == 40 })
    }

    @Test
    fun downloadMarkGoesWithTheItemWhenAGridRowIsReused() {
        // Only item 000001 gets a local copy, which is what the download mark reflects.
        File(MediaHelper.getImageFolderAbsolutePath(), "IR_20240101_000001.jpg").writeBytes(ByteArray(8))
        val grid = MediaAdapter(MediaMode.HTTP, MediaType.PICTURE) {}
        // Without an item animator a replaced row is recycled at once; measure and layout inside
        // show then bind the new single item.
        val list = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null; adapter = grid }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(list)
        fun show(name: String): View {
            grid.setDataList(listOf(MediaInfo(path = HttpConfig.getPictureDownloadThumbUrl(name), name = name, type = "PICTURE")))
            list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 400, 800)
            return list.getChildAt(0)
        }
        val row = show("IR_20240101_000001.jpg")
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.icon_download).visibility)
        // After two swaps, the third layout gets the first row's view back, now bound to an item
        // with no local copy.
        show("IR_20240101_000002.jpg")
        assertEquals(row, show("IR_20240101_000003.jpg")) // the row is reused for an item with no local copy
        assertEquals(View.GONE, row.findViewById<View>(R.id.icon_download).visibility)
    }

    @Test
    fun aFailingRemotePictureIsTriedFiveTimesMoreThenShowsTheBrokenImage() {
        val server = ServerSocket(0)
        val requests = AtomicInteger()
        thread(isDaemon = true) {
            runCatching {
                // Reads headers up to the blank line, counts the request and answers 404 with
                // Connection: close, so each retry opens a new connection.
                while (true) server.accept().use { s ->
                    s.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
                    requests.incrementAndGet()
                    s.getOutputStream().write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".toByteArray())
                }
            }
        }
        val image = ImageView(RuntimeEnvironment.getApplication()).apply { layoutParams = ViewGroup.LayoutParams(100, 100) }
        image.loadFileUrl("http://127.0.0.1:${server.localPort}/download/Photo/IR_20240101_000000.jpg")
        // The condition is never true, so this simply waits the full ten seconds for the retries
        // to run out.
        waitFor(10) { false }
        // One first attempt plus five retries gives six requests.
        assertEquals(6, requests.get())
        assertEquals(R.drawable.module_media_ic_image_broken_24_black, shadowOf(image.drawable).createdFromResId)
        server.close()
    }

    @Test
    fun deleteOfMoreThanTwentyGoesInBatchesAndRemovesAll() {
        val folder = startDevice(25)
        val items = folder.listFiles()!!.map { MediaInfo(name = it.name, type = "PICTURE") }
        val results = LinkedBlockingQueue<Pair<Boolean, Int>>()

        deleteHttpFiles(items) { ok, code -> results.put(ok to code) }

        // The callback must fire once for the whole list: one success within five seconds, then
        // nothing more in the next 300 ms.
        assertEquals(true to 200, results.poll(5, TimeUnit.SECONDS))
        assertEquals(0, folder.listFiles()!!.size)
        assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aBrokenDownloadIsResumedFromThePartialFile() {
        // The bytes repeat with period 251, so data resumed at a wrong offset would not match;
        // half is 20000.
        val content = ByteArray(40_000) { (it % 251).toByte() }
        val half = content.size / 2
        val ranges = mutableListOf<String?>()
        val server = ServerSocket(0)
        // The download URL is built from HttpConfig, so the setUp host and this port lead to the
        // socket server below.
        HttpConfig.port = server.localPort
        thread(isDaemon = true) {
            repeat(2) { n ->
                server.accept().use { s ->
                    val head = s.getInputStream().bufferedReader().let { r -> generateSequence { r.readLine() }.takeWhile { it.isNotEmpty() }.toList() }
                    // A Range value such as bytes=20000- becomes the start offset; without one the
                    // reply is a full 200 from byte 0.
                    val range = head.firstOrNull { it.startsWith("Range:", true) }?.substringAfter(":")?.trim()
                    ranges.add(range)
                    val from = range?.removePrefix("bytes=")?.removeSuffix("-")?.toInt() ?: 0
                    val out = s.getOutputStream()
                    val status = if (range == null) "200 OK" else "206 Partial Content"
                    out.write("HTTP/1.1 $status\r\nContent-Length: ${content.size - from}\r\nConnection: close\r\n\r\n".toByteArray())
                    if (n == 0) {
                        out.write(content, 0, half)
                        out.flush()
                        Thread.sleep(500)
                        // The flush and 500 ms pause let the client take the first 20000 bytes;
                        // SO_LINGER of 0 makes the close send a reset rather than a normal end of
                        // stream.
                        s.setSoLinger(true, 0) // the link drops: connection reset in mid-file
                    } else {
                        // The second connection returns 206 with the remaining bytes from the
                        // requested offset.
                        out.write(content, from, content.size - from)
                    }
                }
            }
        }
        val videos = tmp.newFolder("videos")
        val states = LinkedBlockingQueue<String>()

        downloadFiles(listOf(MediaInfo(name = "VID_20240101_000000.mp4", type = "VIDEO")), tmp.newFolder("pictures").path, videos.path) { type, _, _, _, _ ->
            states.put(type)
        }

        // Loops until a terminal FINISH or FAILED state arrives, or fails after ten quiet seconds
        // when poll returns null.
        while (true) {
            val state = states.poll(10, TimeUnit.SECONDS)
            if (state == "FINISH" || state == "FAILED" || state == null) {
                assertEquals("FINISH", state)
                break
            }
        }
        // The first request carries no Range and the second asks from byte 20000, so the partial
        // file was kept and extended.
        assertEquals(listOf(null, "bytes=$half-"), ranges)
        assertArrayEquals(content, File(videos, "VID_20240101_000000.mp4").readBytes())
        server.close()
    }
}
