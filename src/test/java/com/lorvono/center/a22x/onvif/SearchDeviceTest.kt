package com.lorvono.center.a22x.onvif

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.lorvono.center.a22x.hostService
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.device.Device
import java.time.Duration

/** Device search with the discovery group set to this machine. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchDeviceTest {
    /**
     * Set by the start callback; null means the search has not reported yet, so the asserts can
     * tell a pending search from one that found nothing.
     */
    private var found: List<RemoteDevice>? = null

    @Before
    fun setUp() {
        System.setProperty("a22x.groupHost", "127.0.0.1")
        startApp()
        hostService(SearchService::class.java)
    }

    @After
    fun tearDown() {
        System.clearProperty("a22x.groupHost")
        System.clearProperty("a22x.groupPort")
    }

    /** Searches, lets replies come in, then lets the 5 s of the search pass on the main looper. */
    private fun search() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        SearchDevice(activity).start { found = it.toList() }
        // Waits one real second on a condition that never holds, giving replies time to arrive
        // over the sockets.
        waitFor(1) { false }
        assertNull("still searching before its timeout", found)
        // The paused main looper does not advance on its own; idleFor moves its clock five seconds
        // so the search's timeout runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // The callback may come a little after the timeout, so the test polls for up to three
        // seconds.
        assertTrue("search ended", waitFor(3) { found != null })
    }

    @Test
    fun findsTheStandIn() {
        // The group port and the device's discovery port are both 13712, so the device hears this
        // search; its other ports are set apart from the defaults.
        System.setProperty("a22x.groupPort", "13712")
        System.setProperty("device.discoveryPort", "13712")
        System.setProperty("device.cmdPort", "18090")
        System.setProperty("device.httpPort", "18091")
        System.setProperty("device.streamPort", "18564")
        System.setProperty("device.ftpPort", "12131")
        val device = Device.start()
        try {
            search()
        } finally {
            // Stopped and cleared in finally, so a failed search leaves neither the device running
            // nor its port properties set.
            device.stop()
            listOf("discoveryPort", "cmdPort", "httpPort", "streamPort", "ftpPort").forEach { System.clearProperty("device.$it") }
        }
        // The expected stream URL is built from loopback and device.streamPort 18564.
        assertEquals(listOf(RemoteDevice("127.0.0.1", "rtsp://127.0.0.1:18564/stream/av1_0")), found)
    }

    @Test
    fun aSecondSearchFromTheSameScreenBindsAndUnbindsOnce() {
        System.setProperty("a22x.groupPort", "13714")
        // The controller is kept so the same activity can be destroyed after both searches.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val search = SearchDevice(controller.get())
        repeat(2) {
            found = null
            search.start { found = it.toList() }
            waitFor(1) { false }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            assertTrue("search ended", waitFor(3) { found != null })
        }
        // Destroying the screen unbinds; exactly one unbound connection shows that the two
        // searches did not leave two bindings to undo.
        controller.pause().stop().destroy()
        // Android throws on a second unbind of one connection
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).unboundServiceConnections.size)
    }

    @Test
    fun endsEmptyWhenNothingAnswers() {
        // No device is started on this port, so the search ends with an empty list rather than
        // null.
        System.setProperty("a22x.groupPort", "13713")
        search()
        assertEquals(emptyList<RemoteDevice>(), found)
    }
}
