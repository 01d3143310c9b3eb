package com.lorvono.zxx.a22x.ftp

import android.app.Application
import androidx.activity.ComponentActivity
import com.ralbenex.hti.module.media.FTPConnectStatus
import com.ralbenex.hti.module.media.FTPDownloadStatus
import com.ralbenex.hti.module.media.RemoteFile
import com.ralbenex.hti.module.media.ftp.FTPConnector
import com.ralbenex.hti.module.media.ftp.connectInScope
import com.ralbenex.hti.module.media.ftp.downloadFilesOnScope
import com.ralbenex.hti.module.media2.FTPConfig
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.ModuleMedia
import com.ralbenex.hti.module.media2.activity.extension.MediaFTPDownload
import com.ralbenex.libs.util.AppInitializer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import stubs.device.Device
import java.io.File
import java.net.ServerSocket

/** FTP device files against the device stand-in: the mirror prunes and downloads, a failed download says so. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceFTPTest {
    @get:Rule
    val tmp = TemporaryFolder()
    private var device: Device? = null
    private var ftpPort = 0

    @Before
    fun setUp() {
        AppInitializer().create(RuntimeEnvironment.getApplication())
        val dir = tmp.newFolder("device")
        File(dir, "photo").mkdirs()
        File(dir, "video").mkdirs()
        File(dir, "photo/a.jpg").writeBytes(ByteArray(300) { 1 })
        File(dir, "photo/b.jpg").writeBytes(ByteArray(200) { 2 })
        File(dir, "photo/c.txt").writeText("not a photo")
        System.setProperty("device.dir", dir.path)
        listOf("cmdPort", "streamPort", "httpPort", "discoveryPort").forEach {
            System.setProperty("device.$it", ServerSocket(0).use { s -> s.localPort }.toString())
        }
        ftpPort = ServerSocket(0).use { it.localPort }
        System.setProperty("device.ftpPort", ftpPort.toString())
        device = Device.start()
    }

    @After
    fun tearDown() {
        device?.stop()
    }

    private fun activity() = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun mirrorPrunesLocalFilesGoneFromServerAndDownloadsTheRest() {
        val local = tmp.newFolder("local")
        File(local, "gone.jpg").writeText("deleted on the device")
        File(local, "a.jpg").writeBytes(ByteArray(300) { 1 })
        ModuleMedia.get.setFTPConfig(DeviceFTPConfig(activity(), FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")))
        var result: List<MediaInfo>? = null
        MediaFTPDownload("PICTURE", "FTP_DOWNLOAD", local.path, local.path, "").queryData { result = it }
        val end = System.currentTimeMillis() + 20_000
        while (result == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(setOf("a.jpg", "b.jpg"), local.list()!!.toSet())
        assertEquals(setOf("a.jpg", "b.jpg"), result!!.map { it.name }.toSet())
        assertEquals(200L, File(local, "b.jpg").length())
    }

    @Test
    fun failedDownloadIsReportedAsFailedOnly() = runBlocking {
        val connector = FTPConnector(activity())
        var connected: FTPConnectStatus? = null
        connector.connectInScope("photo", "jpg", com.ralbenex.hti.module.media.FTPConfig("127.0.0.1", ftpPort, "anonymous", "", "SN1", "P", "V")) { connected = it }
        assertEquals(setOf("a.jpg", "b.jpg"), (connected as FTPConnectStatus.Connected).file.map { it.fileName }.toSet())
        val missing = RemoteFile("photo", "missing.jpg", 10)
        val states = mutableListOf<FTPDownloadStatus>()
        connector.downloadFilesOnScope(tmp.newFolder("dl"), listOf(missing)) { states.add(it) }
        assertEquals(listOf(FTPDownloadStatus.Downloading(missing), FTPDownloadStatus.DownloadFailed(missing)), states)
    }
}
