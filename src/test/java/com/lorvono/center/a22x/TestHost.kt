package com.lorvono.center.a22x

import android.app.Application
import android.app.Service
import android.os.Looper
import com.ralbenex.libs.util.AppInitializer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.ServerSocket
import stubs.launcher.Launcher

/** Runs the app's start-up initializer, as androidx.startup does when the app starts. */
fun startApp(): Application = RuntimeEnvironment.getApplication().also { AppInitializer().create(it) }

/** Does what Android does on bindService for one of the app's own services (as the launcher does). */
fun <T : Service> hostService(type: Class<T>) = Launcher.hostService(type)

/** Puts the device stand-in's ports (device.*Port) on free ones of this machine. */
fun useFreeDevicePorts() = listOf("cmdPort", "streamPort", "httpPort", "discoveryPort", "ftpPort").forEach {
    System.setProperty("device.$it", ServerSocket(0).use { s -> s.localPort }.toString())
}

/** Runs the main looper until the condition holds or the seconds have passed. */
fun waitFor(seconds: Long, condition: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return true
        Thread.sleep(20)
    }
    return condition()
}
