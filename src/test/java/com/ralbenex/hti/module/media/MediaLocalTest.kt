/*
 * Two Robolectric checks on the older media module. One checks that a video extension is still
 * recognised while the default locale is Turkish. The other checks that the gallery hub, opened in
 * browse mode, keeps its cloud row hidden after a switch to landscape. Its FTP configuration has a
 * connector that throws, so the test fails if setup or rotation asks for a connection.
 */
package com.ralbenex.hti.module.media

import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import com.lorvono.center.a22x.startApp
import com.ralbenex.hti.module.basic2.state.StateInitializer
import com.ralbenex.hti.module.media.activity.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Locale

/** media's local parts: file types and the gallery hub. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaLocalTest {

    @Test
    fun fileTypesAreFoundUnderATurkishLocale() {
        val locale = Locale.getDefault()
        // Turkish case mapping turns i into a dotted capital, so a lookup that case-maps "avi"
        // with the default locale would miss the match.
        Locale.setDefault(Locale("tr", "TR"))
        try {
            assertTrue(MediaFile.isVideoFileType("clip.avi"))
        } finally {
            // The default locale is shared by the whole JVM, so restoring it keeps later tests on
            // their usual locale.
            Locale.setDefault(locale)
        }
    }

    @Test
    fun browseModeHubKeepsTheCloudRowHiddenWhenTurned() {
        val app = startApp()
        StateInitializer().create(app)
        ModuleMedia.get.setFTPConfig(object : IFTPConfig {
            override fun config() = FTPConfig("127.0.0.1", 2121, "anonymous", "", "SN1", "P", "V")
            override fun connector() = throw UnsupportedOperationException()
            override fun setStatus(status: IFTPDeviceStatus) {}
        })
        val hub = Robolectric.buildActivity(GalleryActivity::class.java, Intent(app, GalleryActivity::class.java)
            .putExtra("isBrowseMode", true)).setup().get()
        // Calling onConfigurationChanged directly makes the same activity instance handle the
        // rotation instead of being recreated.
        hub.onConfigurationChanged(Configuration(hub.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        assertEquals(View.GONE, hub.findViewById<View>(R.id.layout_cloud).visibility)
    }
}
