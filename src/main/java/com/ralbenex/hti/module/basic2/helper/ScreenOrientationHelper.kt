/*
 * Tracks which of four screen orientations the app is in and reports each change to one listener.
 * init stores the listener and can build a tilt-sensor listener that sorts readings into the four
 * orientations, accepting one only when the display rotation already agrees. That sensor listener
 * is enabled on activity start and disabled on stop. setScreenOrientation reports a change through
 * the same listener and state.
 */
package com.ralbenex.hti.module.basic2.helper

import android.annotation.SuppressLint
import android.content.Context
import android.view.OrientationEventListener
import android.view.Surface
import android.view.WindowManager
import androidx.activity.ComponentActivity
import com.ralbenex.hti.module.basic2.helper.ScreenOrientationHelper.Orientation.*
import com.ralbenex.libs.util.doOnLifecycle

@SuppressLint("StaticFieldLeak")
object ScreenOrientationHelper {
    private var orientationEventListener: OrientationEventListener? = null

    private var screenOrientationChangeListener: ScreenOrientationChangeListener? = null

    /**
     * 当前屏幕方向
     */
    var currentType: Orientation = Orientation.Type0
        private set

    /**
     * 是否是横屏
     */
    fun isLandscape(): Boolean = currentType == Orientation.Type90 || currentType == Orientation.Type270

    /**
     * 是否是横屏
     */
    fun isLandscape(type: Orientation): Boolean = type == Orientation.Type90 || type == Orientation.Type270

    /**
     * 修改屏幕方向
     */
    fun setScreenOrientation(type: Orientation) {
        if (currentType == type) return
        // The listener runs before currentType is updated, so during onChange currentType still
        // holds the previous orientation; a repeated type is ignored.
        screenOrientationChangeListener?.onChange(type)
        currentType = type
    }

    fun init(
        context: ComponentActivity,
        listener: ScreenOrientationChangeListener? = null,
        register: Boolean = true
    ) {
        screenOrientationChangeListener = listener
        // With no listener, or with register false, no sensor listener is built and only
        // setScreenOrientation reports changes.
        if (null == screenOrientationChangeListener || !register) return

        orientationEventListener = object : OrientationEventListener(context) {
            override fun onOrientationChanged(orientation: Int) {
                if (null == screenOrientationChangeListener) return
                // orientation is 0 to 359 degrees, or -1 when the device lies flat; readings
                // between the bands, such as 30 or 120, change nothing.
                when (orientation) {
                    // Type0：屏幕方向是上下的，用户是正握着手机，朝向界面（方向未知时也归为此类）
                    !in 20..340 -> {
                        // Example: a reading of 350 lands here but is ignored until the display
                        // reports ROTATION_0, so the callback follows the real window rotation
                        // rather than tilt alone.
                        if (currentType == Type0 || getScreenRotation(context) != Surface.ROTATION_0) return
                        screenOrientationChangeListener?.onChange(Type0)
                        currentType = Type0
                    }
                    // Type270：屏幕方向是左右的，手机顺时针旋转90度，用户是正握着手机，朝向界面
                    in 251..289 -> {
                        // Sensor 270 pairs with display ROTATION_90, and further down sensor 90
                        // pairs with ROTATION_270.
                        if (currentType == Type270 || getScreenRotation(context) != Surface.ROTATION_90) return
                        screenOrientationChangeListener?.onChange(Type270)
                        currentType = Type270
                    }
                    // Type180：屏幕方向是上下的，用户是倒握着手机，朝向界面
                    in 161..199 -> {
                        if (currentType == Type180 || getScreenRotation(context) != Surface.ROTATION_180) return
                        screenOrientationChangeListener?.onChange(Type180)
                        currentType = Type180
                    }
                    // Type90：屏幕方向是左右的，手机逆时针旋转90度，用户是正握着手机，朝向界面
                    in 71..109 -> {
                        if (currentType == Type90 || getScreenRotation(context) != Surface.ROTATION_270) return
                        screenOrientationChangeListener?.onChange(Type90)
                        currentType = Type90
                    }
                }
            }
        }

        context.doOnLifecycle(onStart = { register() }, onStop = { unRegister() })
    }

    /**
     * A missing display counts as rotation 0.
     */
    private fun getScreenRotation(context: Context): Int =
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay?.rotation ?: 0

    private fun register() {
        orientationEventListener?.enable()
    }

    private fun unRegister() {
        orientationEventListener?.disable()
    }

    enum class Orientation {
        Type0, Type90, Type180, Type270
    }

    interface ScreenOrientationChangeListener {
        fun onChange(orientation: Orientation)
    }
}
