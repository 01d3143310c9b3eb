package com.ralbenex.hti.module.media

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.useFreeDevicePorts
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.basic2.state.StateInitializer
import com.ralbenex.hti.module.media.activity.MediaActivity
import com.ralbenex.hti.module.media.activity.PreviewActivity
import com.ralbenex.hti.module.media.dialog.FTPDownloadDialog
import com.ralbenex.hti.module.media.ftp.FTPConnector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLooper
import stubs.device.Device
import java.io.File

/** media's FTP parts: the download dialog, the connector's statuses, remote browsing's delete after a preview. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FTPDownloadTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Stays null unless a test starts the server, and then tearDown's stop is skipped.
     */
    private var device: Device? = null
    private var ftpPort = 0
    private lateinit var dir: File

    @Before
    fun setUp() {
        StateInitializer().create(startApp())
        dir = tmp.newFolder("device")
        File(dir, "Photo").mkdirs()
        File(dir, "Photo/a.jpg").writeBytes(ByteArray(300) { 1 })
        File(dir, "Photo/b.jpg").writeBytes(ByteArray(200) { 2 })
        System.setProperty("device.dir", dir.path)
        useFreeDevicePorts()
        ftpPort = Integer.getInteger("device.ftpPort")
    }

    @After
    fun tearDown() {
        device?.stop()
    }

    /**
     * Replaces ModuleMedia's config with one that returns the given connector. Status reports are
     * ignored.
     */
    private fun useConnector(connector: IFTPConnector) = ModuleMedia.get.setFTPConfig(object : IFTPConfig {
        override fun config() = FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")
        override fun connector() = connector
        override fun setStatus(status: IFTPDeviceStatus) {}
    })

    @Test
    fun dialogKeepsDownloadingPastAFailedFileAndUnlocksAfterTheBatch() {
        device = Device.start()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        useConnector(FTPConnector(host))
        val local = tmp.newFolder("local")
        FTPDownloadDialog.Builder(host, MediaType.PICTURE, local.path).build().show()
        ShadowLooper.idleMainLooper()
        val view = host.supportFragmentManager.findFragmentByTag("FTPDownloadDialog")!!.requireView()
        val list = view.findViewById<RecyclerView>(R.id.list)
        // Lays out the list at 720 by 1000 px on each call, so its children reflect the adapter's
        // current rows.
        fun rows(): List<View> {
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 720, 1000)
            return (0 until list.childCount).map(list::getChildAt)
        }
        // The result is not asserted here. If the rows never appear, row() below throws because
        // first finds no match.
        waitFor(20) { rows().size == 2 }
        File(dir, "Photo/a.jpg").delete() // gone from the device after the listing: its download fails
        view.findViewById<View>(R.id.text_select_all).performClick()
        view.findViewById<View>(R.id.text_download).performClick()
        fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.name).text == name }
        fun status(name: String) = row(name).findViewById<TextView>(R.id.status).text.toString()
        // The wait result is not asserted, because the assertEquals below reports the actual
        // statuses if the wait timed out.
        waitFor(20) { status("a.jpg") == "Download failed" && status("b.jpg") == "Downloaded" }
        assertEquals(listOf("Download failed", "Downloaded"), listOf(status("a.jpg"), status("b.jpg")))
        // the downloaded file is no longer checked, and the list takes taps again
        val adapter = list.adapter as FTPDownloadDialog.FileAdapter
        // After the batch, only the failed a.jpg is still checked. The downloaded b.jpg has been
        // unchecked.
        assertEquals(listOf("a.jpg"), adapter.checkedList.map { it.fileName })
        row("a.jpg").performClick()
        // Tapping a.jpg unchecks it and leaves nothing checked, which shows the list is no longer
        // locked.
        assertEquals(0, adapter.checkedList.size)
    }

    @Test
    fun dialogClosesWhenNoFtpConfigIsSet() {
        // Clears the static iFtpConfig through reflection (null target for a static field), so the
        // dialog finds no config.
        ModuleMedia::class.java.getDeclaredField("iFtpConfig").apply { isAccessible = true }.set(null, null)
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FTPDownloadDialog.Builder(host, MediaType.PICTURE, tmp.newFolder("local").path).build().show()
        ShadowLooper.idleMainLooper()
        assertNull(host.supportFragmentManager.findFragmentByTag("FTPDownloadDialog"))
    }

    @Test
    fun downloadBeforeAnyConnectionReportsEachFileFailed() {
        // Clears the static client field, so no connection exists. Exactly one DownloadFailed is
        // expected, with no Downloading before it.
        FTPConnector::class.java.getDeclaredField("client").apply { isAccessible = true }.set(null, null)
        val file = RemoteFile("photo", "a.jpg", 300)
        val states = mutableListOf<FTPDownloadStatus>()
        FTPConnector(Robolectric.buildActivity(FragmentActivity::class.java).setup().get())
            .downloadFiles(tmp.newFolder("local").path, listOf(file)) { states.add(it) }
        waitFor(5) { states.isNotEmpty() }
        assertEquals(listOf(FTPDownloadStatus.DownloadFailed(file)), states)
    }

    @Test
    fun deleteInPreviewRemovesOnlyDownloadedFilesFromTheDevice() {
        val a = RemoteFile("photo", "a.jpg", 300)
        val b = RemoteFile("photo", "b.jpg", 200)
        val removed = mutableListOf<String>()
        // A scripted connector. startConnect lists a and b at once, downloadFiles fails a but
        // writes b locally and reports it Downloaded, and rmFiles records each name and reports
        // success.
        useConnector(object : IFTPConnector {
            override fun startConnect(remoteDir: String, fileFilter: String, config: FTPConfig, callback: ((FTPConnectStatus) -> Unit)?) {
                callback?.invoke(FTPConnectStatus.Connected(listOf(a, b)))
            }
            override fun downloadFiles(localDir: String, remoteFiles: List<RemoteFile>, callback: ((FTPDownloadStatus) -> Unit)?) {
                callback?.invoke(FTPDownloadStatus.DownloadFailed(a))
                File(localDir, "b.jpg").writeBytes(ByteArray(200))
                callback?.invoke(FTPDownloadStatus.Downloaded(b))
            }
            override fun rmFiles(remoteFiles: List<RemoteFile>, callback: ((RemoteFile, Boolean) -> Unit)?) {
                remoteFiles.toList().forEach { removed.add(it.fileName); callback?.invoke(it, true) }
            }
        })
        val local = tmp.newFolder("local")
        val grid = Robolectric.buildActivity(MediaActivity::class.java, Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaLocation", "REMOTE_BROWSE").putExtra("mediaDir", local.path)).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.list)
        // Only b.jpg was written locally, so one row is expected.
        waitFor(5) { list.childCount == 1 }
        list.getChildAt(0).performClick()
        // The preview is captured from the shadow's queue of activities started for a result, not
        // actually launched.
        val preview = shadowOf(grid).nextStartedActivityForResult
        File(local, "b.jpg").delete() // deleted in the preview
        // Returning RESULT_DELETE_OK makes the grid remove files from the device. Only b.jpg, the
        // downloaded one, may go; a.jpg failed and must stay.
        shadowOf(grid).receiveResult(preview.intent, PreviewActivity.RESULT_DELETE_OK, null)
        assertEquals(listOf("b.jpg"), removed)
    }
}
