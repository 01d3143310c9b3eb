/*
 * Plays the configured device's RTSP stream through a native FFmpeg player and forwards its status
 * codes and decoded ARGB frames to a registered ThermalHandle on the UI thread. The handle is
 * registered through setProcessor. start stores the activity and begins playback. stop releases
 * the player, clears the activity so that later callbacks are dropped, and reports PlayEnd. Frame
 * callbacks share a counter and a timestamp to log FPS in debuggable builds.
 */
package com.lorvono.center.a22x.process

import android.content.pm.ApplicationInfo
import androidx.activity.ComponentActivity
import com.lorvono.center.a22x.ThermalState
import com.lorvono.center.a22x.repo.ConfigRepo
import com.ralbenex.hti.module.ffmpeg.NativeLibFFmpeg
import com.ralbenex.hti.module.ffmpeg.OnFFmpegCallback
import com.ralbenex.libs.util.application
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import com.ralbenex.libs.util.logger.simpleClassName

object ThermalProcess {

    /**
     * While null, state changes, errors and frames from the player are silently discarded.
     */
    private var thermalHandle: ThermalHandle? = null
    private var activity: ComponentActivity? = null

    fun setProcessor(handle: ThermalHandle) {
        this.thermalHandle = handle
    }

    /**
     * Posts to the activity given to start; until start sets it, and once stop clears it, player
     * callbacks are dropped without running.
     */
    private fun runOnUI(run: () -> Unit) {
        activity?.runOnUiThread {
            run.invoke()
        }
    }

    /**
     * Built on first use, so calling stop before any start still constructs the player just to
     * release it.
     */
    private val nativeLibFFmpeg by lazy {
        NativeLibFFmpeg()
    }

    private val ffmpegCallback = object : OnFFmpegCallback {
        override fun onFFmpegPlayerCode(code: Int) = runOnUI {
            val message = "onFFmpegPlayerCode---视频流Code---${code}\n1-INIT_FAILED\n2-INVALID_ADDRESS\n3-MISS_PARAM\n4-FPLAYER_INIT_FAILED\n5-FPLAYER_PLAY_FAILED\n6-FPLAYER_END"
            val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }?.simpleClassName ?: ""
            log(LogLevel.DEBUG, tag, message, null)
            // Code 0 becomes Prepared unless the handle already reports play end, so a late
            // success does not revive a finished stream; any other code ends playback and then
            // passes the code on.
            if (code == 0) {
                if (thermalHandle?.isPlayEnd() != true) {
                    thermalHandle?.handleThermalState(ThermalState.Prepared)
                }
            } else {
                thermalHandle?.handleThermalState(ThermalState.PlayEnd)
                thermalHandle?.handlePlayerError(code)
            }
        }

        override fun onFFmpegPlayerFrame(argb32Buffer: ByteArray, width: Int, height: Int) {
            runOnUI {
                // The first frame that arrives while loading switches the state to Playing.
                if (thermalHandle?.isLoading() == true) {
                    thermalHandle?.handleThermalState(ThermalState.Playing)
                }
                thermalHandle?.handleThermalBytes(argb32Buffer, width, height)

                // Frame rate is only measured in debuggable builds
                val appInfo = application.packageManager.getApplicationInfo(application.packageName, 0)
                if ((appInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    // Zero marks a window that has not started, so the first frame opens it and
                    // counts as frame 1.
                    if (thermalStartTime == 0L) {
                        thermalStartTime = System.currentTimeMillis()
                    }
                    thermalFPS++
                    val diff = System.currentTimeMillis() - thermalStartTime
                    // For example, 25 frames with diff 1003 log FPS:25, then the window restarts
                    // at the current time with the count at zero.
                    if (diff >= 1000) {
                        val message = "onFFmpegPlayerFrame---收到视频流---FPS:${thermalFPS}---diff:${diff}---"
                        val tag = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable }?.simpleClassName ?: ""
                        log(LogLevel.DEBUG, tag, message, null)
                        thermalStartTime = System.currentTimeMillis()
                        thermalFPS = 0
                    }
                }
            }
        }
    }

    private var thermalStartTime = 0L
    private var thermalFPS = 0


    fun start(activity: ComponentActivity) {
        this.activity = activity
        nativeLibFFmpeg.play(ConfigRepo.getDevice()?.rtsp ?: "", ffmpegCallback)
    }

    fun stop() {
        nativeLibFFmpeg.release()
        activity = null
        // Reported directly on the caller's thread, because runOnUI no longer runs anything once
        // the activity is cleared.
        thermalHandle?.handleThermalState(ThermalState.PlayEnd)
    }

}
