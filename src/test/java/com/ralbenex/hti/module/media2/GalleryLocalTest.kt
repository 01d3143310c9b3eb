package com.ralbenex.hti.module.media2

import android.app.Application
import com.ralbenex.hti.module.media2.activity.extension.MediaLocal
import com.ralbenex.hti.module.media2.helper.DBHelper
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.AppInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The Local and Archive tabs: type filter, delete with the archive row, two archived items. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GalleryLocalTest {
    private lateinit var pictures: String
    private lateinit var videos: String

    @Before
    fun setUp() {
        AppInitializer().create(RuntimeEnvironment.getApplication())
        DBHelper.mInstance = null
        pictures = MediaHelper.getImageFolderAbsolutePath()
        videos = MediaHelper.getVideoFolderAbsolutePath()
    }

    private fun file(dir: String, name: String) = File(dir, name).apply { writeBytes(ByteArray(16)) }

    private fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val queue = LinkedBlockingQueue<Any?>()
        call { queue.put(it) }
        @Suppress("UNCHECKED_CAST")
        return queue.poll(5, TimeUnit.SECONDS) as T
    }

    private fun archived(): List<String> = await<List<MediaInfo>> { archiveQueryAll(it) }.map { it.name }

    @Test
    fun typeFilterNarrowsTheLocalList() {
        file(pictures, "IMG_20240102_101010.jpg")
        file(videos, "VID_20240102_120000.mp4")

        val all = await<List<MediaInfo>> { MediaLocal("ALL", "LOCAL", "", pictures, videos).loadData(it) }
        val onlyVideos = await<List<MediaInfo>> { MediaLocal("VIDEO", "LOCAL", "", pictures, videos).loadData(it) }

        assertEquals(setOf("IMG_20240102_101010.jpg" to "PICTURE", "VID_20240102_120000.mp4" to "VIDEO"), all.map { it.name to it.type }.toSet())
        assertEquals(listOf("VID_20240102_120000.mp4" to "VIDEO"), onlyVideos.map { it.name to it.type })
    }

    @Test
    fun deleteRemovesTheFileAndItsArchiveRow() {
        val photo = file(pictures, "IMG_20240103_080000.jpg")
        val info = MediaInfo(localPath = photo.path, name = photo.name, type = "PICTURE", islocal = true)
        await<Boolean> { cb -> archiveInsert(info) { added, _ -> cb(added) } }

        val deleted = await<Boolean> { cb -> MediaLocal("ALL", "LOCAL", "", pictures, videos).deleteData(listOf(info)) { ok, _ -> cb(ok) } }

        assertEquals(true, deleted)
        assertFalse(photo.exists())
        val deadline = System.currentTimeMillis() + 5000
        while (archived().isNotEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(emptyList<String>(), archived())
    }

    @Test
    fun archiveHoldsTwoItems() {
        listOf("IMG_20240104_080000.jpg", "VID_20240104_090000.mp4").forEach { name ->
            await<Boolean> { cb -> archiveInsert(MediaInfo(name = name, localPath = "$pictures/$name")) { added, _ -> cb(added) } }
        }
        assertEquals(listOf("IMG_20240104_080000.jpg", "VID_20240104_090000.mp4"), archived().sorted())
    }
}
