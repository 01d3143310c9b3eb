/*
 * Covers the Local and Archive tabs of GalleryActivity2 and the PreviewActivity2 pager, using
 * files written into the app's picture and video folders. Archive state is read and written
 * through archiveInsert and archiveQueryAll, which await turns into blocking calls. List contents
 * are read from the gallery adapter's date groups. Because lists and archive updates arrive
 * asynchronously, checks poll with waitFor.
 */
package com.ralbenex.hti.module.media2

import android.app.Application
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import androidx.activity.ComponentActivity
import androidx.media3.exoplayer.ExoPlayer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import com.ralbenex.hti.module.media2.activity.GalleryActivity2
import com.ralbenex.hti.module.media2.activity.PreviewActivity2
import com.ralbenex.hti.module.media2.activity.extension.MediaLocal
import com.ralbenex.hti.module.media.player.exo.EXOPlayer
import com.ralbenex.hti.module.media2.helper.DBHelper
import com.ralbenex.hti.module.media2.helper.MediaHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The Local and Archive tabs and the preview: date groups, type filter, archive toggle, delete. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryLocalTest {
    private lateinit var pictures: String
    private lateinit var videos: String

    @Before
    fun setUp() {
        startApp()
        // Clearing the cached DBHelper gives this test's application its own database rather than
        // one opened for an earlier test.
        DBHelper.mInstance = null
        pictures = MediaHelper.getImageFolderAbsolutePath()
        videos = MediaHelper.getVideoFolderAbsolutePath()
    }

    /**
     * The content does not matter; 16 bytes just make a non-empty file.
     */
    private fun file(dir: String, name: String) = File(dir, name).apply { writeBytes(ByteArray(16)) }

    /**
     * Blocks until the callback delivers a value or five seconds pass. On timeout poll returns
     * null, which the unchecked cast hands back as T.
     */
    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val queue = LinkedBlockingQueue<Any?>()
        call { queue.put(it) }
        @Suppress("UNCHECKED_CAST")
        return queue.poll(5, TimeUnit.SECONDS) as T
    }

    private fun archived(): List<String> = await<List<MediaInfo>> { archiveQueryAll(it) }.map { it.name }

    private fun gallery() = Robolectric.buildActivity(GalleryActivity2::class.java).setup().get()

    /**
     * Each group becomes its date title paired with its children's names in displayed order.
     */
    private fun groups(gallery: GalleryActivity2) = gallery.adapter.dataList.map { it.dateTitle to it.childList.map { c -> c.name } }

    private fun preview(photo: File): PreviewActivity2 {
        val info = MediaInfo(localPath = photo.path, name = photo.name, type = "PICTURE", islocal = true)
        // One local picture at index 0 of a one-item list, in ALL type and LOCAL mode.
        val intent = PreviewActivity2.intent(0, arrayListOf(info), MediaType.ALL, MediaMode.LOCAL)
        return Robolectric.buildActivity(PreviewActivity2::class.java, intent).setup().get()
    }

    @Test
    fun localTabGroupsByDateNewestFirstAndTheTypeFilterNarrowsIt() {
        file(pictures, "IMG_20240102_080000.jpg")
        file(pictures, "IMG_20240103_150000.jpg")
        file(videos, "VID_20240102_200000.mp4")
        val gallery = gallery()
        assertTrue(waitFor(5) { gallery.adapter.dataList.isNotEmpty() })
        // Newest date comes first, and within a date the newest time: the later video precedes the
        // earlier picture.
        assertEquals(listOf("2024-01-03" to listOf("IMG_20240103_150000.jpg"),
            "2024-01-02" to listOf("VID_20240102_200000.mp4", "IMG_20240102_080000.jpg")), groups(gallery))

        gallery.binding.typeSelectBtn.performClick()
        val list = shadowOf(gallery.application).latestPopupWindow.contentView.findViewById<RecyclerView>(R.id.list)
        // The popup lists three types; its rows are awaited before position 1 is clicked.
        waitFor(1) { list.childCount == 3 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick() // Video
        assertTrue(waitFor(5) { groups(gallery) == listOf("2024-01-02" to listOf("VID_20240102_200000.mp4")) })
    }

    @Test
    fun previewReleasesItsVideoPlayerOnRotation() {
        val video = file(videos, "VID_20240102_200000.mp4")
        val info = MediaInfo(localPath = video.path, name = video.name, type = "VIDEO", islocal = true)
        val controller = Robolectric.buildActivity(PreviewActivity2::class.java, PreviewActivity2.intent(0, arrayListOf(info), MediaType.ALL, MediaMode.LOCAL)).setup()
        val player = controller.get().pagerAdapter.dataList[0].player
        // The ExoPlayer sits in the wrapper's "player" field, read by reflection, and is created
        // asynchronously, hence the wait.
        val exo = { ReflectionHelpers.getField<ExoPlayer?>(player, "player") }
        assertTrue(waitFor(5) { exo() != null })
        // After the configuration change, the player that existed beforehand must have been
        // released.
        controller.configurationChange(Configuration(controller.get().resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertTrue(exo()!!.isReleased)
    }

    @Test
    fun aPreviewPageThatShowedAVideoTapsAgainForAPhoto() {
        val pages = PreviewActivity2.PagerAdapter(RuntimeEnvironment.getApplication())
        val pager = RecyclerView(RuntimeEnvironment.getApplication()).apply { layoutManager = LinearLayoutManager(context); itemAnimator = null; adapter = pages }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContentView(pager)
        fun show(file: File): View {
            // Each call replaces the single page; with no item animator the old view goes to the
            // pool and is rebound.
            pages.setDataList(listOf(PreviewActivity2.PlayMediaItem(EXOPlayer(), MediaInfo(localPath = file.path, name = file.name, islocal = true))))
            pager.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            pager.layout(0, 0, 400, 800)
            return pager.getChildAt(0)
        }
        val page = show(file(videos, "VID_20240102_200000.mp4"))
        show(file(pictures, "IMG_20240102_080000.jpg"))
        // The third layout reuses the view that first showed a video, and its image view must be
        // enabled again for a photo.
        assertEquals(page, show(file(pictures, "IMG_20240102_090000.jpg")))
        assertTrue(page.findViewById<View>(R.id.image).isEnabled)
    }

    @Test
    fun deleteRemovesTheFileAndItsArchiveRow() {
        val photo = file(pictures, "IMG_20240103_080000.jpg")
        val info = MediaInfo(localPath = photo.path, name = photo.name, type = "PICTURE", islocal = true)
        // The photo is archived first so the delete has an archive row to remove.
        await<Boolean> { cb -> archiveInsert(info) { added, _ -> cb(added) } }

        val deleted = await<Boolean> { cb -> MediaLocal("ALL", "LOCAL", "", pictures, videos).deleteData(listOf(info)) { ok, _ -> cb(ok) } }

        assertEquals(true, deleted)
        assertFalse(photo.exists())
        // The archive row is removed asynchronously, so the query is polled.
        assertTrue(waitFor(5) { archived().isEmpty() })
    }

    @Test
    fun archiveHoldsTwoItems() {
        listOf("IMG_20240104_080000.jpg", "VID_20240104_090000.mp4").forEach { name ->
            await<Boolean> { cb -> archiveInsert(MediaInfo(name = name, localPath = "$pictures/$name")) { added, _ -> cb(added) } }
        }
        // Names are sorted because the query's order is not under test.
        assertEquals(listOf("IMG_20240104_080000.jpg", "VID_20240104_090000.mp4"), archived().sorted())
    }

    @Test
    fun archiveToggleInThePreviewShowsInTheArchiveTabAndGoesOff() {
        val photo = file(pictures, "IMG_20240105_080000.jpg")
        val gallery = gallery()
        val preview = preview(photo)

        // The same button toggles: the first tap adds the photo to the archive, the second removes
        // it.
        preview.findViewById<android.view.View>(R.id.iv_archive).performClick()
        assertTrue(waitFor(5) { archived() == listOf(photo.name) })
        // Tab 2 shows the archive, grouping the archived photo under its date.
        gallery.binding.titleTablelayout.getTabAt(2)!!.select()
        assertTrue(waitFor(5) { groups(gallery) == listOf("2024-01-05" to listOf(photo.name)) })

        preview.findViewById<android.view.View>(R.id.iv_archive).performClick()
        assertTrue(waitFor(5) { archived().isEmpty() })
    }

    @Test
    fun deletingTheLastPageRemovesTheFileAndFinishesWith666() {
        val photo = file(pictures, "IMG_20240106_080000.jpg")
        gallery()
        val preview = preview(photo)

        preview.findViewById<android.view.View>(R.id.iv_delete).performClick()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Deleting the only page leaves the pager empty, and the preview finishes with
        // RESULT_DELETE_OK.
        assertTrue(waitFor(5) { preview.isFinishing })
        assertFalse(photo.exists())
        assertEquals(PreviewActivity2.RESULT_DELETE_OK, shadowOf(preview).resultCode)
        assertEquals(0, preview.pagerAdapter.itemCount)
    }
}
