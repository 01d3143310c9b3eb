/*
 * Tests media2's GalleryActivity hub and its MediaActivity grid. Hub tests start the hub from an
 * entry point, click a tile and read the intent it started, checking the mediaType and mediaMode
 * extras. In two cases they also check the grid those extras open. Grid tests drive the toolbar
 * menu dialog through menu and confirm, checking the items each mode offers, the nine-file share
 * limit and which files a delete removes.
 */
package com.ralbenex.hti.module.media2

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.useFreeDevicePorts
import com.lorvono.zxx.a22x.ftp.DeviceFTPConfig
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.media2.activity.GalleryActivity
import com.ralbenex.hti.module.media.player.exo.EXOPlayer
import com.ralbenex.hti.module.media2.activity.MediaActivity
import com.ralbenex.hti.module.media2.activity.PreviewActivity
import com.ralbenex.hti.module.media2.activity.extension.GalleryBuilder
import com.ralbenex.hti.module.basic2.state.StateInitializer
import com.ralbenex.hti.module.media2.helper.MediaHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubs.device.Device
import java.io.File

/** media2's gallery hub and its grid: the hub opens the grid of the tile's type and mode; the grid's share/delete selection rules. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaGridTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /**
     * Pops the oldest activity start recorded by the application's shadow; each call consumes one
     * intent.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    private fun grid(intent: Intent): MediaActivity = Robolectric.buildActivity(MediaActivity::class.java, intent).setup().get()
        .also { a -> waitFor(5) { a.findViewById<RecyclerView>(R.id.list).childCount > 0 } }

    /** Opens the toolbar's menu and picks the item with this text; returns the menu's items. */
    private fun menu(activity: android.app.Activity, pick: Int): List<String> {
        // The right toolbar icon opens an AlertDialog list. Item texts are read before the click
        // so callers can check what a mode offers.
        activity.findViewById<View>(R.id.iv_right).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = (0 until dialog.listView.adapter.count).map { dialog.listView.adapter.getItem(it).toString() }
        dialog.listView.performItemClick(null, items.indexOf(activity.getString(pick)), 0)
        return items
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Runs work the positive button posted to the main looper before the caller checks files
        // or the list.
        ShadowLooper.idleMainLooper()
    }

    /**
     * sCache maps a provider authority to its path rules, and a kept entry would resolve files
     * against an earlier test's folder.
     */
    @After
    fun forgetSharedFolders() = ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear() // each test has its own files folder

    @Test
    fun hubOpensTheGridOfTheChosenType() {
        StateInitializer().create(startApp())
        // A started activity exists before the builder's start is called.
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // This connector never invokes its callbacks, so nothing is loaded through it.
        val connector = object : IHttpConnector {
            override fun <T> reqGet(url: String, callback: (Int, String, T) -> Unit) {}
            override fun <T> reqPost(url: String, callback: (Int, String, T) -> Unit) {}
        }
        GalleryBuilder().setLocalHttp(connector).start()
        val hub = Robolectric.buildActivity(GalleryActivity::class.java, nextStarted()).setup().get()

        hub.findViewById<View>(R.id.layout_video_cloud).performClick()
        val http = nextStarted()
        assertEquals(listOf("VIDEO", "HTTP"), listOf(http.getStringExtra("mediaType"), http.getStringExtra("mediaMode")))
        // the device stand-in with one video: the HTTP grid lists it
        val dir = tmp.newFolder("device").apply { File(this, "Photo").mkdirs(); File(this, "Video").mkdirs() }
        File(dir, "Video/IR_20240101_000000.mp4").writeBytes(ByteArray(8))
        System.setProperty("device.dir", dir.path)
        useFreeDevicePorts()
        HttpConfig.host = "127.0.0.1"
        // The port is read back from the device.httpPort property set just before, so the app and
        // the server share it.
        HttpConfig.port = Integer.getInteger("device.httpPort")
        val device = Device.start()
        try {
            java.net.URL(HttpConfig.getVideoUrl(0, 1)).readBytes() // warm the stand-in up: the app allows 500 ms
            assertEquals(1, grid(http).findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
        } finally {
            // The server is stopped even if the grid check fails; the local part below needs no
            // device.
            device.stop()
        }
        // Exactly one local picture exists before the picture tile is clicked, so the local grid
        // shows one row.
        File(MediaHelper.getImageFolderAbsolutePath(), "IMG_20240101_101010.jpg").writeBytes(ByteArray(8))
        hub.findViewById<View>(R.id.layout_picture).performClick()
        val local = nextStarted()
        assertEquals(MediaActivity::class.java.name, local.component!!.className)
        assertEquals(listOf("PICTURE", "LOCAL"), listOf(local.getStringExtra("mediaType"), local.getStringExtra("mediaMode")))
        assertEquals(1, grid(local).findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)
    }

    @Test
    fun onlyLocalHubHidesTheDeviceGroupAndStacksItsTiles() {
        StateInitializer().create(startApp())
        Robolectric.buildActivity(ComponentActivity::class.java).setup()
        GalleryActivity.start(GalleryType.OnlyLocal)
        // visible() attaches the window so the tiles get real sizes. The check needs a non-zero
        // height and the picture tile above the video tile on the same left edge.
        val hub = Robolectric.buildActivity(GalleryActivity::class.java, nextStarted()).setup().visible().get()

        assertEquals(View.GONE, hub.findViewById<View>(R.id.layout_cloud).visibility)
        val picture = hub.findViewById<View>(R.id.layout_picture)
        val video = hub.findViewById<View>(R.id.layout_video)
        assertTrue(picture.height > 0 && picture.bottom <= video.top && picture.left == video.left)
        picture.performClick()
        assertEquals(listOf("PICTURE", "LOCAL"), nextStarted().let { listOf(it.getStringExtra("mediaType"), it.getStringExtra("mediaMode")) })
    }

    @Test
    fun ftpStartOpensTheHubOnTheFtpFolders() {
        StateInitializer().create(startApp())
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val config = DeviceFTPConfig(host, FTPConfig("127.0.0.1", 2121, "anonymous", "", "SN1", "P", "V"))
        // On a normal FTP start, the picture tile in the cloud group opens FTP_DIALOG mode.
        GalleryActivity.startByFTP(config)
        Robolectric.buildActivity(GalleryActivity::class.java, nextStarted()).setup().get().findViewById<View>(R.id.layout_picture_cloud).performClick()
        assertEquals("FTP_DIALOG", nextStarted().getStringExtra("mediaMode"))
        // In browse mode the cloud group is hidden and the local picture tile opens FTP_DOWNLOAD
        // instead.
        GalleryActivity.startByFTP(config, isBrowseMode = true)
        val browse = Robolectric.buildActivity(GalleryActivity::class.java, nextStarted()).setup().get()
        assertEquals(View.GONE, browse.findViewById<View>(R.id.layout_cloud).visibility)
        browse.findViewById<View>(R.id.layout_picture).performClick()
        assertEquals("FTP_DOWNLOAD", nextStarted().getStringExtra("mediaMode"))
    }

    @Test
    fun gridOfAllMediaListsBothFoldersAndSharesThem() {
        StateInitializer().create(startApp())
        File(MediaHelper.getImageFolderAbsolutePath(), "IMG_20240101_101010.jpg").writeBytes(ByteArray(8))
        File(MediaHelper.getVideoFolderAbsolutePath(), "VID_20240101_101011.mp4").writeBytes(ByteArray(8))
        // With no mediaType extra, the grid lists the picture and video folders together: two rows
        // here.
        val activity = grid(Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java).putExtra("mediaMode", "LOCAL"))
        assertEquals(2, activity.findViewById<RecyclerView>(R.id.list).adapter!!.itemCount)

        // Share mode, select all, then share. The chooser's wrapped intent in EXTRA_INTENT must
        // carry one URI per file.
        menu(activity, R.string.module_media_share_file)
        menu(activity, R.string.module_media_select_all)
        menu(activity, R.string.module_media_share)
        val sent = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(2, sent.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)
    }

    @Test
    fun shareAndDeleteFollowTheSelection() {
        StateInitializer().create(startApp())
        val dir = MediaHelper.getImageFolderAbsolutePath()
        // Ten pictures with suffixes 10 to 19, one above the share limit of nine.
        val files = (10..19).map { File(dir, "IMG_20240101_1010$it.jpg").apply { writeBytes(ByteArray(8)) } }
        val activity = grid(Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaMode", "LOCAL").putExtra("mediaDir", dir))
        val list = activity.findViewById<RecyclerView>(R.id.list)

        // share: only select-all and share are offered; ten files are refused, nine are sent
        menu(activity, R.string.module_media_share_file)
        assertEquals(listOf(R.string.module_media_select_all, R.string.module_media_share).map(activity::getString),
            menu(activity, R.string.module_media_select_all))
        menu(activity, R.string.module_media_share)
        assertEquals(activity.getString(R.string.module_media_no_more_than_9_files), ShadowToast.getTextOfLatestToast())
        // Tapping the first row deselects it, bringing the selection from ten down to nine.
        list.getChildAt(0).performClick()
        menu(activity, R.string.module_media_share)
        val sent = nextStarted().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals(9, sent.getParcelableArrayListExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.size)

        // back leaves selection mode; delete mode offers select-all and delete and removes the picked file only
        activity.onBackPressedDispatcher.onBackPressed()
        menu(activity, R.string.module_media_delete_file)
        // In delete mode this tap selects row 1 only.
        list.getChildAt(1).performClick()
        assertEquals(listOf(R.string.module_media_select_all, R.string.module_media_delete).map(activity::getString),
            menu(activity, R.string.module_media_delete))
        confirm()
        // Nine of the ten files remain on disk; the list catches up asynchronously.
        assertEquals(9, files.count { it.exists() })
        assertTrue(waitFor(5) { list.adapter!!.itemCount == 9 })
    }

    @Test
    fun olderPreviewOpensFromTheGridAndDeletes() {
        StateInitializer().create(startApp())
        ModuleMedia.get.init(EXOPlayer()) // as MainApplication does
        val dir = MediaHelper.getImageFolderAbsolutePath()
        val photo = File(dir, "IMG_20240101_101010.jpg").apply { writeBytes(ByteArray(8)) }
        val grid = grid(Intent(RuntimeEnvironment.getApplication(), MediaActivity::class.java)
            .putExtra("mediaType", "PICTURE").putExtra("mediaMode", "LOCAL").putExtra("mediaDir", dir))
        // Tapping the row opens the older PreviewActivity, whose intent is taken from the recorded
        // starts.
        grid.findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, nextStarted()).setup().get()

        // The preview uses the same toolbar menu dialog as the grid, so menu and confirm work on
        // it unchanged.
        menu(preview, R.string.module_media_delete)
        confirm()
        assertFalse(photo.exists())
        assertEquals(PreviewActivity.RESULT_DELETE_OK, shadowOf(preview).resultCode)
        assertTrue(preview.isFinishing)
    }
}
