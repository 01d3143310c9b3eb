/*
 * Shows a popup with three tabs and one seek bar for setting brightness, contrast or zoom, and
 * reports each changed setting to a caller callback as command bytes plus the chosen enum value.
 * The caller chains the setters and must call build() before show(), since show() only acts on the
 * window build() creates. Each show reruns initView(), which resets the bar to the brightness tab
 * and rebinds the listeners. The *Init methods set mCurrentMode and the bar's range from
 * ConfigRepo, and the seek bar's release handler uses mCurrentMode to pick which enum and command
 * to send.
 */
package com.lorvono.zxx.a22x.popwindow

import android.content.Context
import android.content.res.Resources
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.lorvono.center.a22x.DeviceType
import com.lorvono.center.a22x.cmd.sub.BrightnessType
import com.lorvono.center.a22x.cmd.sub.ConfigBrightness
import com.lorvono.center.a22x.cmd.sub.ConfigContrast
import com.lorvono.center.a22x.cmd.sub.ConfigZoom
import com.lorvono.center.a22x.cmd.sub.ContrastType
import com.lorvono.center.a22x.cmd.sub.ZoomType
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.databinding.LayoutPopupWindowSceneBinding
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.ui.basic.BasicPopupWindow
import com.ralbenex.libs.util.dp2Px
import com.ralbenex.libs.util.parseColor

class ScenePopupWindow(private val context: Context) {
    /**
     * Selects how the bar position is mapped on release: brightness and contrast use progress + 1,
     * zoom uses progress as is.
     */
    enum class SceneMode {
        MODE_BRIGHTNESS,
        MODE_CONTRAST,
        MODE_ZOOM
    }

    /**
     * Starts at brightness to match the tab that initView() selects; only the three *Init methods
     * change it.
     */
    private var mCurrentMode: SceneMode = SceneMode.MODE_BRIGHTNESS

    /**
     * Inflated once per instance and reused by every show, so listeners and texts set on it carry
     * over between shows.
     */
    internal val binding = LayoutPopupWindowSceneBinding.inflate(LayoutInflater.from(context))
    private var popupWindow: BasicPopupWindow? = null
    /**
     * Receives the command bytes and the enum value picked on release; it is not called when the
     * released position matches the value already in ConfigRepo.
     */
    private var checked: ((ByteArray, Any) -> Unit)? = null

    private var showBefore: ((BasicPopupWindow, ViewBinding) -> Unit)? = null
    private var showAfter: ((BasicPopupWindow, ViewBinding) -> Unit)? = null

    /**
     * Never reassigned here, so getAlpha() in build() always returns 1.
     */
    private var alpha = 1f
    fun setShowBefore(showBefore: (BasicPopupWindow, ViewBinding) -> Unit): ScenePopupWindow {
        this.showBefore = showBefore
        return this
    }

    fun setShowAfter(showAfter: (BasicPopupWindow, ViewBinding) -> Unit): ScenePopupWindow {
        this.showAfter = showAfter
        return this
    }

    fun setChecked(setChecked: (ByteArray, Any) -> Unit): ScenePopupWindow {
        this.checked = setChecked
        return this
    }

    /**
     * Creates the window with the shared binding as content, sized to the full screen width and
     * 100 dp high, and closable by touches outside. The hooks are read through
     * this@ScenePopupWindow when the window shows, so setters called after build() still take
     * effect.
     */
    fun build(): ScenePopupWindow {
        this.popupWindow = object : BasicPopupWindow(context) {
            override fun getAlpha(): Float {
                return this@ScenePopupWindow.alpha
            }

            override fun getInstance(): BasicPopupWindow {
                return this
            }

            override fun getIntercept(): InterceptTransform {
                return object : InterceptTransform() {
                    override fun showBefore() {
                        this@ScenePopupWindow.showBefore?.invoke(getInstance(), binding)
                    }

                    override fun showAfter() {
                        this@ScenePopupWindow.showAfter?.invoke(getInstance(), binding)
                    }

                    override fun intercept() {}
                }
            }
        }
        popupWindow?.contentView(binding.root)?.size(
            Resources.getSystem().displayMetrics.widthPixels,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )?.outsideTouchable(true)
        initView()
        return this
    }

    /**
     * Before build() these return false and null without touching any window.
     */
    fun isShow() = popupWindow?.isShowing == true
    fun dismiss() = popupWindow?.dismiss()

    /**
     * Acts as a toggle: a call while the window is showing dismisses it. initView() runs first in
     * both cases, so the bar is reset to the brightness tab even on dismiss.
     */
    fun show(view: View) {
        initView()
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            popupWindow?.let {
                val mWidth = Resources.getSystem().displayMetrics.widthPixels
                val mHeight = Resources.getSystem().displayMetrics.heightPixels
                // System display metrics are compared, so the branch follows the screen's current
                // orientation, not the anchor's size.
                if (mWidth > mHeight) {
                    // Offsetting by a quarter of the anchor width and sizing to half of it centers
                    // the popup under the anchor: for a 1000 px anchor it starts at 250 px, is 500
                    // px wide and ends at 750.
                    val marginLeft = view.width / 4
                    it.backgroundColor("#30000000".parseColor())
                    it.showAsDropDown(view, marginLeft, 0)
                    // update() runs after showAsDropDown to resize the shown window, replacing the
                    // 100 dp height from build() with 120 dp.
                    it.update(
                        view.width / 2,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            120f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                } else {
                    // In portrait the popup spans the full screen width and is moved 70 dp up, so
                    // it overlaps the bottom of the anchor.
                    it.showAsDropDown(view, 0, (-70).dp2Px())
                    it.update(
                        Resources.getSystem().displayMetrics.widthPixels,
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            120f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                }
                it.isFocusable = true
                it.isTouchable = true
            }
        }
    }

    private fun initView() {
        val tabLayout = binding.tablelayoutLayout

        brightnessInit()
        // brightnessInit() runs first because selecting a tab that is already selected fires
        // onTabReselected, not onTabSelected, so the select alone would not set the bar up.
        tabLayout.getTabAt(0)?.select()

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            // Acts only when the thumb is released, so one drag sends at most one command. Bar
            // position 4 matches the brightness or contrast type whose value is 5.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                val progress = seekBar?.progress!!
                when (mCurrentMode) {
                    SceneMode.MODE_BRIGHTNESS -> {
                        BrightnessType.entries.forEach { type ->
                            if (type.value == progress + 1 && type != ConfigRepo.brightness) {
                                checked?.invoke(
                                    ConfigBrightness.set(type).toList().toByteArray(),
                                    type
                                )
                                // Reached only when a command was sent; the posted hint reads
                                // ConfigRepo 50 ms later, not the type just sent.
                                updateBrightnessHint()
                            }
                        }
                    }

                    SceneMode.MODE_CONTRAST -> {
                        ContrastType.entries.forEach { type ->
                            if (type.value == progress + 1 && type != ConfigRepo.contrast) {
                                checked?.invoke(
                                    ConfigContrast.set(type).toList().toByteArray(),
                                    type
                                )
                                updateContrastHint()
                            }
                        }
                    }

                    SceneMode.MODE_ZOOM -> {
                        // zoom values start at 0, unlike brightness and contrast
                        ZoomType.entries.forEach { type ->
                            if (type.value == progress && type != ConfigRepo.zoom) {
                                checked?.invoke(
                                    ConfigZoom.set(type).toList().toByteArray(),
                                    type
                                )
                                updateZoomHint()
                            }
                        }
                    }
                }
            }
        })

        // 切换: each show runs this again, so the listener of the last run is dropped first
        tabLayout.clearOnTabSelectedListeners()
        // Tab positions 0, 1 and 2 map to brightness, contrast and zoom; any other position is
        // ignored and leaves mCurrentMode unchanged.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                when (tab?.position) {
                    0 -> {
                        brightnessInit()
                    }

                    1 -> {
                        contrastInit()
                    }

                    2 -> {
                        zoomInit()
                    }
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
    }

    fun isAT222(): Boolean {
        return ConfigRepo.device?.type == DeviceType.AT222
    }

    /**
     * Zoom has four bar positions (0 to 3) on other devices and three (0 to 2) on AT222, and the
     * progress equals ConfigRepo.zoom.value directly.
     */
    fun zoomInit() {
        mCurrentMode = SceneMode.MODE_ZOOM
        if (!isAT222()) {
            binding.seekbar.max = 3
            binding.maxhintTv.text = "8"
            binding.minhintTv.text = "1"
            binding.seekbar.progress = ConfigRepo.zoom.value
        } else {
            binding.seekbar.max = 2
            binding.maxhintTv.text = "4"
            binding.minhintTv.text = "1"
            // On AT222, when ConfigRepo.zoom is X4, tempZoom is set to X3 and saveZoom() is called
            // before the progress is read back from ConfigRepo.zoom.
            when (ConfigRepo.zoom) {
                ZoomType.X4 -> {
                    ConfigRepo.tempZoom = ZoomType.X3
                    ConfigRepo.saveZoom()
                }

                else -> {}
            }
            binding.seekbar.progress = ConfigRepo.zoom.value
        }
        updateZoomHint()
    }

    fun brightnessInit() {
        mCurrentMode = SceneMode.MODE_BRIGHTNESS
        // Ten positions 0 to 9 stand for values 1 to 10, hence the minus one: brightness 7 puts
        // the thumb at 6.
        binding.seekbar.max = 9
        binding.maxhintTv.text = "10"
        binding.minhintTv.text = "1"
        binding.seekbar.progress = ConfigRepo.brightness.value - 1
        updateBrightnessHint()
    }

    fun contrastInit() {
        mCurrentMode = SceneMode.MODE_CONTRAST
        binding.seekbar.max = 9
        binding.maxhintTv.text = "10"
        binding.minhintTv.text = "1"
        // Same offset as brightness: contrast 1 puts the thumb at 0.
        binding.seekbar.progress = ConfigRepo.contrast.value - 1
        updateContrastHint()
    }

    /**
     * Maps the zoom value to the factor shown: 1 gives 2, 2 gives 4, 3 gives 8, and any other
     * value, 0 included, gives 1.
     */
    fun updateZoomHint() {
        // A new Handler on the main looper is made on each call, and the text shows ConfigRepo as
        // it stands when the task runs 50 ms later.
        Handler(Looper.getMainLooper()).postDelayed({
            binding.hintTv.text = String.format(
                context.getStringByLocale(R.string.zoom_hint), when (ConfigRepo.zoom.value) {
                    1 -> 2
                    2 -> 4
                    3 -> 8
                    else -> 1
                }
            )
        }, 50)
    }

    /**
     * Shows the brightness value itself, 1 to 10, through the locale string, with the same 50 ms
     * delayed read.
     */
    fun updateBrightnessHint() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.hintTv.text = String.format(
                context.getStringByLocale(R.string.birghtness_hint), ConfigRepo.brightness.value
            )
        }, 50)
    }

    /**
     * Same delayed read as brightness, formatted with the contrast value.
     */
    fun updateContrastHint() {
        Handler(Looper.getMainLooper()).postDelayed({
            binding.hintTv.text = String.format(
                context.getStringByLocale(R.string.contrast_hint), ConfigRepo.contrast.value
            )
        }, 50)
    }
}
