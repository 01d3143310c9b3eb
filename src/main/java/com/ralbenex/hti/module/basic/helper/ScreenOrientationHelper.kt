/*
 * Tracks which of four screen orientations is current in shared singleton state and reports
 * changes to one listener. init stores the listener and may build an OrientationEventListener,
 * enabled on the activity's start and disabled on its destroy. A sensor reading changes the state
 * only inside a window around 0, 90, 180 or 270 degrees and only when the display rotation agrees.
 */
package com.ralbenex.hti.module.basic.helper

import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import android.content.Context
import androidx.activity.ComponentActivity
import com.ralbenex.libs.util.doOnLifecycle

/**
 * 屏幕方向传感器
 * default PORTRAIT
 */
object ScreenOrientationHelper {

    private var orientationEventListener: OrientationEventListener? = null //传感器监听
    private var screenOrientationChangeListener: ScreenOrientationChangeListener? = null //方向改变监听

    /**
     * Starts as Type0 and changes only through setScreenOrientation or the sensor callback.
     */
    var currentType = Orientation.Type0
        private set


    fun isLandscape() = currentType == Orientation.Type90 ||
            currentType == Orientation.Type270

    fun isLandscape(type: Orientation) = type == Orientation.Type90 ||
            type == Orientation.Type270


    fun setScreenOrientation(type: Orientation) {
        // Repeated values are ignored; the listener runs before currentType is updated, so during
        // onChange currentType still holds the previous orientation.
        if (currentType == type) return
        // callback
        screenOrientationChangeListener?.onChange(type)
        currentType = type
    }

    /**
     * 屏幕方向改变 监听
     */
    interface ScreenOrientationChangeListener {
        /**
         * 监听到屏幕方向改变回调
         * @param type ScreenOrientationType
         */
        fun onChange(type: Orientation)
    }

    enum class Orientation {
        Type0,
        Type90,
        Type180,
        Type270
    }

    fun init(
        context: ComponentActivity,
        listener: ScreenOrientationChangeListener? = null,
        register: Boolean = true
    ) {
        // The listener is stored even when register is false, so setScreenOrientation can still
        // report to it; sensor tracking needs both a listener and register.
        screenOrientationChangeListener = listener

        if (listener != null && register) {
            orientationEventListener = object : OrientationEventListener(context) {
                override fun onOrientationChanged(sensorRotation: Int) {
                    if (screenOrientationChangeListener == null) return
                    // Readings within 20 degrees of 0 map to Type0; OrientationEventListener's -1
                    // for a flat device is also below 20, so it lands here too.
                    if (sensorRotation > 340 || sensorRotation < 20) {
                        if (currentType != Orientation.Type0) {
                            if (getScreenRotation(context) == Surface.ROTATION_0) {
                                screenOrientationChangeListener?.onChange(Orientation.Type0)
                                currentType = Orientation.Type0
                            }
                        }
                        return
                    }
                    // Readings outside 71..109, 161..199 and 251..289 (for example 45 or 130)
                    // change nothing, so the current value holds until a clear position is
                    // reached.
                    when (sensorRotation) {
                        in 71..109 -> {
                            if (currentType != Orientation.Type90) {
                                // A reading near 90 is accepted only with display ROTATION_270,
                                // and one near 270 only with ROTATION_90; 0 and 180 pair with
                                // their own rotation.
                                if (getScreenRotation(context) == Surface.ROTATION_270) {
                                    screenOrientationChangeListener?.onChange(Orientation.Type90)
                                    currentType = Orientation.Type90
                                }
                            }
                        }
                        in 161..199 -> {
                            if (currentType != Orientation.Type180) {
                                if (getScreenRotation(context) == Surface.ROTATION_180) {
                                    screenOrientationChangeListener?.onChange(Orientation.Type180)
                                    currentType = Orientation.Type180
                                }
                            }
                        }
                        in 251..289 -> {
                            if (currentType != Orientation.Type270) {
                                if (getScreenRotation(context) == Surface.ROTATION_90) {
                                    screenOrientationChangeListener?.onChange(Orientation.Type270)
                                    currentType = Orientation.Type270
                                }
                            }
                        }
                    }
                }
            }
            context.doOnLifecycle(
                onStart = {
                    register()
                },
                onDestroy = {
                    unRegister()
                }
            )
        }
    }

    private fun getScreenRotation(context: Context): Int {
        // A null default display counts as 0, the value of Surface.ROTATION_0.
        return (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.rotation ?: 0
    }

    private fun register() {
        orientationEventListener?.enable()
    }

    private fun unRegister() {
        orientationEventListener?.disable()
    }
}
