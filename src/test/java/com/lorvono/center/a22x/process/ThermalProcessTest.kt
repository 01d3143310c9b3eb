/*
 * Checks that ThermalProcess lets go of an activity once it has been started, stopped and
 * destroyed. The screen is built in a separate method so no local in the test holds it, and only a
 * WeakReference remains. The test then calls System.gc inside waitFor until the reference clears
 * or five seconds pass.
 */
package com.lorvono.center.a22x.process

import android.app.Application
import androidx.activity.ComponentActivity
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.center.a22x.startApp
import com.lorvono.center.a22x.waitFor
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference
import java.lang.reflect.Proxy

/** The live stream's player. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThermalProcessTest {

    @Test
    fun aScreenThatStoppedThePlayerAndClosedIsLetGo() {
        startApp()
        // Empty host and URL, so start has no device address to reach.
        ConfigRepo.setDevice(RemoteDevice("", ""))
        // a handle that does nothing, so only the screen given to start is looked at
        ThermalProcess.setProcessor(Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ThermalHandle::class.java)) { _, _, _ -> false } as ThermalHandle)
        // Held only weakly; a strong local here would keep the screen alive, and the wait could
        // never succeed.
        val screen = WeakReference(playStopAndClose())
        assertTrue(waitFor(5) { System.gc(); screen.get() == null })
    }

    private fun playStopAndClose(): ComponentActivity {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        ThermalProcess.start(controller.get())
        ThermalProcess.stop()
        // Returns the destroyed activity; the controller goes out of scope when this method
        // returns.
        return controller.pause().stop().destroy().get()
    }
}
