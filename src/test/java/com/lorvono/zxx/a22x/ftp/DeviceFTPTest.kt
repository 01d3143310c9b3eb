package com.lorvono.zxx.a22x.ftp

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.center.a22x.useFreeDevicePorts
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.media.IFTPConfig as IFTPConfig1
import com.ralbenex.hti.module.media.IFTPDeviceStatus as IFTPDeviceStatus1
import com.ralbenex.hti.module.media.MediaType as MediaType1
import com.ralbenex.hti.module.media.dialog.FTPDownloadDialog as FTPDownloadDialog1
import com.ralbenex.hti.module.media2.R
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media.FTPConnectStatus
import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.RemoteFile
import com.ralbenex.hti.module.media.ftp.FTPConnector
import com.ralbenex.hti.module.media.ftp.connectInScope
import com.ralbenex.hti.module.media.ftp.downloadFilesOnScope
import com.ralbenex.hti.module.media2.FTPConfig
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.extension.MediaFTPDialog
import com.ralbenex.hti.module.media2.activity.extension.MediaFTPDownload
import com.ralbenex.hti.module.media2.MediaType
import com.ralbenex.hti.module.media2.dialog.FTPDownloadDialog
import com.ralbenex.hti.module.basic2.state.StateInitializer
import com.ralbenex.libs.util.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers
import stubs.device.Device
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/** FTP device files against the device stand-in: the mirror prunes and downloads, a failed download says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceFTPTest {
    /**
     * A fresh folder for each test, removed afterwards, so local and device files from one test
     * never reach the next.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Nullable so tearDown only stops a server that Device.start actually returned.
     */
    private var device: Device? = null
    /**
     * Filled from the device.ftpPort system property right after useFreeDevicePorts, and passed to
     * every FTP config the tests build.
     */
    private var ftpPort = 0
    private lateinit var dir: File

    @Before
    fun setUp() {
        // Both initializers are created by hand on the Robolectric application, because the test
        // runs with a plain Application class.
        AppInitializer().create(RuntimeEnvironment.getApplication())
        StateInitializer().create(RuntimeEnvironment.getApplication())
        dir = tmp.newFolder("device")
        File(dir, "Photo").mkdirs()
        File(dir, "Video").mkdirs()
        // The sizes differ (300 and 200 bytes) so a test can tell the files apart by length, as
        // the mirror test does with b.jpg.
        File(dir, "Photo/a.jpg").writeBytes(ByteArray(300) { 1 })
        File(dir, "Photo/b.jpg").writeBytes(ByteArray(200) { 2 })
        // A non-jpg file on the server: the jpg listings expect only a.jpg and b.jpg, and the
        // delete check expects c.txt to still be there.
        File(dir, "Photo/c.txt").writeText("not a photo")
        // Set ahead of Device.start, together with the ports below, so both are in place when the
        // server starts.
        System.setProperty("device.dir", dir.path)
        useFreeDevicePorts()
        ftpPort = Integer.getInteger("device.ftpPort")
        device = Device.start()
    }

    @After
    fun tearDown() {
        device?.stop()
    }

    /**
     * A plain ComponentActivity taken through its lifecycle, used only as the context handed to
     * configs and connectors.
     */
    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun mirrorPrunesLocalFilesGoneFromServerDownloadsTheRestAndDeletesOnTheServer() {
        // The local mirror starts out with gone.jpg, which the server lacks, and an a.jpg that
        // already matches the server's copy. Afterwards only a.jpg and b.jpg should remain:
        // gone.jpg pruned and b.jpg downloaded.
        val local = tmp.newFolder("local")
        File(local, "gone.jpg").writeText("deleted on the device")
        File(local, "a.jpg").writeBytes(ByteArray(300) { 1 })
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(activity(), FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        var result: List<MediaInfo>? = null
        val mirror = MediaFTPDownload("PICTURE", "FTP_DOWNLOAD", local.path, local.path, "")
        // The callback arrives asynchronously, so result stays null until it fires and waitFor(20)
        // polls for it.
        mirror.queryData { result = it }
        waitFor(20) { result != null }
        assertEquals(setOf("a.jpg", "b.jpg"), local.list()!!.toSet())
        assertEquals(setOf("a.jpg", "b.jpg"), result!!.map { it.name }.toSet())
        // 200 bytes is the size written for Photo/b.jpg in setUp, so this shows the whole file
        // came down.
        assertEquals(200L, File(local, "b.jpg").length())

        var deleted = false
        // Deleting b.jpg through the mirror must remove it both locally and from the server's
        // Photo folder. c.txt, which was never listed, stays on the server.
        mirror.deleteData(result!!.filter { it.name == "b.jpg" }) { _, _ -> deleted = true }
        assertTrue(waitFor(20) { deleted })
        assertEquals(listOf("a.jpg"), local.list()!!.toList())
        assertEquals(setOf("a.jpg", "c.txt"), File(dir, "Photo").list()!!.toSet())
    }

    @Test
    fun failedDownloadIsReportedAsFailedOnly() = runBlocking {
        val connector = FTPConnector(activity())
        var connected: FTPConnectStatus? = null
        // The older module's FTPConfig is written out in full because the short name is imported
        // from media2.
        connector.connectInScope("photo", "jpg", com.ralbenex.hti.module.media.FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")) { connected = it }
        // The cast throws if the status is null or anything other than Connected, which fails the
        // test.
        assertEquals(setOf("a.jpg", "b.jpg"), (connected as FTPConnectStatus.Connected).file.map { it.fileName }.toSet())
        // A file that is not on the server. The callback must report exactly Downloading then
        // DownloadFailed, with no Downloaded in between.
        val missing = RemoteFile("photo", "missing.jpg", 10)
        val states = mutableListOf<FTPDownloadStatus>()
        val dl = tmp.newFolder("dl")
        connector.downloadFilesOnScope(dl, listOf(missing)) { states.add(it) }
        assertEquals(listOf(FTPDownloadStatus.Downloading(missing), FTPDownloadStatus.DownloadFailed(missing)), states)
        // no empty file is left to pass for a download by its name
        assertFalse(File(dl, "missing.jpg").exists())
    }

    @Test
    fun anEmptyFtpDialogGridStillOffersItsDownloadButton() {
        val host = activity()
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(host, FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        // FTP_DIALOG mode over a local folder with no files, so the grid has nothing to show.
        val grid = Robolectric.buildActivity(MediaActivity::class.java, Intent(host, MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaMode", "FTP_DIALOG").putExtra("mediaDir", tmp.newFolder("empty").path)).setup().get()
        // The condition is never true, so this just waits the full time and lets background
        // loading settle before the check.
        waitFor(2) { false }
        assertTrue(grid.findViewById<View>(R.id.btn_download).isShown)
    }

    @Test
    fun ftpGridReportsOnceAfterTheLastDownloadAndReloadsFromTheConnectorsThread() {
        val host = activity()
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(host, FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        val local = tmp.newFolder("local")
        // A thread-safe list, because the callback may add from another thread while the test
        // thread reads.
        val results = CopyOnWriteArrayList<Set<String>>()
        MediaFTPDialog("PICTURE", "FTP_DIALOG", local.path, local.path, "").queryData { list -> results.add(list.map { it.name }.toSet()) }
        assertTrue(waitFor(20) { results.isNotEmpty() })
        // An extra wait after the first result, so a second report would be caught. The assertion
        // below expects exactly one entry.
        waitFor(1) { false }
        assertEquals(listOf(setOf("a.jpg", "b.jpg")), results)

        val grid = Robolectric.buildActivity(MediaActivity::class.java, Intent(host, MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaMode", "FTP_DOWNLOAD")).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.list)
        assertTrue(waitFor(20) { list.adapter?.itemCount == 2 })
        // A third photo appears on the server after the first load. The grid only reaches 3 items
        // if queryData fetches the listing again.
        File(dir, "Photo/d.jpg").writeBytes(ByteArray(100) { 4 })
        grid.queryData() // as a delete or the preview's reload does
        assertTrue(waitFor(20) { list.adapter?.itemCount == 3 })
    }

    @Test
    fun ftpDialogShowsAFailedFileAsFailedAndFreesTheSelection() {
        val host = activity()
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(host, FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FTPDownloadDialog.Builder(activity, MediaType.PICTURE, tmp.newFolder("dl").path).build().show()
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper()
        val view = activity.supportFragmentManager.findFragmentByTag("FTPDownloadDialog")!!.requireView()
        val files = view.findViewById<RecyclerView>(R.id.list)
        assertTrue(waitFor(20) { files.adapter?.itemCount == 2 })
        File(dir, "Photo/b.jpg").delete() // gone from the device before it is downloaded
        downloadAll(view)
        // Measures and lays out the list on every call, so the RecyclerView binds child views for
        // the adapter's current data. 400 by 800 px is enough to hold both rows.
        val row = { name: String ->
            files.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            files.layout(0, 0, 400, 800) // the dialog's list is laid out as a phone would draw it
            (0 until files.childCount).map { files.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.name).text.toString() == name }
        }
        // Compared with the string resource, so the check does not depend on the wording of one
        // language.
        assertTrue(waitFor(20) { row("b.jpg")?.findViewById<TextView>(R.id.status)?.text.toString() == activity.getString(R.string.module_media_download_failed) })
        row("b.jpg")!!.performClick() // the selection is free again: b is unchecked
        assertFalse(row("b.jpg")!!.findViewById<CheckBox>(R.id.check).isChecked)
    }

    @Test
    fun ftpDialogWithoutAConfigClosesAtOnce() {
        // Clears the static iFtpConfig through reflection, leaving ModuleMedia with no config. The
        // dialog is then expected to be gone once the looper has run.
        ReflectionHelpers.setStaticField(ModuleMedia::class.java, "iFtpConfig", null)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        FTPDownloadDialog.Builder(activity, MediaType.PICTURE, tmp.newFolder("dl").path).build().show()
        ShadowLooper.idleMainLooper()
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("FTPDownloadDialog"))
    }

    /** Waits for the dialog's list of the server's two photos, checks all and downloads them. */
    private fun downloadAll(dialog: View) {
        // Waits until both rows exist before selecting all, because select-all only checks rows
        // that are already listed.
        assertTrue(waitFor(20) { dialog.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 2 })
        dialog.findViewById<View>(R.id.text_select_all).performClick()
        dialog.findViewById<View>(R.id.text_download).performClick()
    }

    @Test
    fun ftpDialogsDownloadTheCheckedFiles() {
        val host = activity()
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(host, FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        val grid = Robolectric.buildActivity(MediaActivity::class.java, Intent(host, MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaMode", "FTP_DIALOG")).setup().get()
        // The grid's download button opens the dialog tagged FTPDownloadDialog, which the next
        // lines look up.
        grid.findViewById<View>(R.id.btn_download).performClick()
        ShadowLooper.idleMainLooper()
        downloadAll(grid.supportFragmentManager.findFragmentByTag("FTPDownloadDialog")!!.requireView())
        // After the download the grid still shows two items.
        assertTrue(waitFor(20) { grid.findViewById<RecyclerView>(R.id.list).adapter?.itemCount == 2 })
        // With no mediaDir extra, the files land in ModuleMedia.get.ftpPhotoLocalDir.
        assertEquals(setOf("a.jpg", "b.jpg"), File(ModuleMedia.get.ftpPhotoLocalDir).list()!!.toSet())

        // the older module's dialog over the same connector
        val old = tmp.newFolder("old")
        val activity1 = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // One connector instance, handed back by the config below, so the old dialog works over
        // exactly this connection.
        val connector = FTPConnector(activity1)
        com.ralbenex.hti.module.media.ModuleMedia.get.setFTPConfig(object : IFTPConfig1 {
            override fun config() = com.ralbenex.hti.module.media.FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")
            override fun connector() = connector
            // Status reports are ignored here.
            override fun setStatus(status: IFTPDeviceStatus1) {}
        })
        var refreshed = false
        // The refresh callback sets the flag once the dialog has finished its download, and
        // waitFor polls for it.
        FTPDownloadDialog1.Builder(activity1, MediaType1.PICTURE, old.path).refresh { refreshed = true }.build().show()
        ShadowLooper.idleMainLooper()
        downloadAll(activity1.supportFragmentManager.findFragmentByTag("FTPDownloadDialog")!!.requireView())
        assertTrue(waitFor(20) { refreshed })
        assertEquals(setOf("a.jpg", "b.jpg"), old.list()!!.toSet())
    }
}
