/*
 * Shows a strip of palette choices, one row per PaletteType, each row carrying the bytes from
 * ConfigPalette.set and checked when it equals ConfigRepo.palette. Callers set the optional hooks,
 * call build to create the BasicPopupWindow, then call show with an anchor view. show works as a
 * toggle: if the window is visible it closes it, otherwise it opens it. The layout follows the
 * system display: when it is wider than tall, the list is vertical in a 100dp-wide strip,
 * otherwise horizontal in a 100dp-tall strip. Tapping a row passes its bytes and type to the
 * checked callback and closes the window.
 */
package com.lorvono.zxx.a22x.popwindow

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.lorvono.center.a22x.cmd.sub.ConfigPalette
import com.lorvono.center.a22x.cmd.sub.PaletteType
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.R
import com.lorvono.zxx.a22x.adapter.PaletteItem
import com.lorvono.zxx.a22x.adapter.PaletteListAdapter
import com.lorvono.zxx.a22x.databinding.LayoutPopupWindowPaletteBinding
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.ui.basic.BasicPopupWindow
import com.ralbenex.libs.util.dp2Px

class PalettePopupWindow(private val context: Context) {
    private lateinit var binding: LayoutPopupWindowPaletteBinding
    private var popupWindow: BasicPopupWindow? = null
    /**
     * Returned by the built window's getAlpha; nothing in this class changes it from 1.0f.
     */
    private var thisAlpha: Float = 1.0f

    /**
     * Lazy, so the adapter is created on the first initView. The click lambda reads checked and
     * popupWindow when the click happens, so setters called after build still take effect. A row
     * with a null type skips the callback but still dismisses.
     */
    private val listAdapter: PaletteListAdapter<PaletteType> by lazy {
        PaletteListAdapter { item ->
            item.type?.also { type -> checked?.invoke(item.byteArray.toByteArray(), type) }
            popupWindow?.dismiss()
        }
    }

    init {
        binding = LayoutPopupWindowPaletteBinding.inflate(LayoutInflater.from(context))
    }


    /**
     * Both hooks receive the live window and the shared binding; the InterceptTransform built in
     * build invokes them.
     */
    private var showBefore: ((p: BasicPopupWindow, binding: ViewBinding) -> Unit)? = null
    private var showAfter: ((p: BasicPopupWindow, binding: ViewBinding) -> Unit)? = null
    private var checked: ((byteArray: ByteArray, type: PaletteType) -> Unit)? = null

    fun setShowBefore(showBefore: ((p: BasicPopupWindow, binding: ViewBinding) -> Unit)) = apply {
        this.showBefore = showBefore
    }

    fun setShowAfter(showAfter: ((p: BasicPopupWindow, binding: ViewBinding) -> Unit)) = apply {
        this.showAfter = showAfter
    }

    fun setChecked(setChecked: ((byteArray: ByteArray, type: PaletteType) -> Unit)) = apply {
        this.checked = setChecked
    }


    /**
     * Must run before show: until then popupWindow is null, every safe call in show does nothing,
     * and resetData is skipped. Calling build again replaces popupWindow with a new window.
     */
    fun build(): PalettePopupWindow {
        val window = object : BasicPopupWindow(context) {
            override fun getAlpha(): Float = thisAlpha
            // Returns the anonymous window itself, so the hooks get the window being shown.
            override fun getInstance(): BasicPopupWindow = this
            override fun getIntercept(): InterceptTransform =
                object : InterceptTransform() {
                    override fun showBefore() {
                        showBefore?.invoke(getInstance(), binding)
                    }

                    override fun showAfter() {
                        showAfter?.invoke(getInstance(), binding)
                    }

                    override fun intercept() {}
                }
        }
        popupWindow = window
        // Starting size is full width by 100dp. applyDimension multiplies by the system density,
        // so at density 2.0 the height is 200px. It uses the system metrics, not the context's.
        window.contentView(binding.root)?.size(
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                Resources.getSystem().displayMetrics
            ).toInt()
        )?.outsideTouchable(true)
        return this
    }

    val isShow: Boolean
        get() = popupWindow?.isShowing == true

    fun dismiss() = popupWindow?.dismiss()

    fun show(view: View) {
        initView()
        // A second call while the window is visible only closes it.
        if (popupWindow?.isShowing == true) {
            popupWindow?.dismiss()
        } else {
            val locations = IntArray(2)
            view.getLocationOnScreen(locations)   // 获取UI位置
            val x = locations[0]
            val y = locations[1]
            // Pixel width is compared with pixel height, so a square display takes the portrait
            // branch.
            if (Resources.getSystem().displayMetrics.widthPixels > Resources.getSystem().displayMetrics.heightPixels) {
                popupWindow?.setWidth(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                // Overrides the MATCH_PARENT height set by initView with the full display height
                // in pixels.
                popupWindow?.setHeight(Resources.getSystem().displayMetrics.heightPixels)
                popupWindow?.update()
                // The anchor is shifted by dp2Px(-100) horizontally here, and vertically in the
                // portrait branch.
                popupWindow?.showAsDropDown(view, dp2Px(-100), 0)
                popupWindow?.setFocusable(true)
                popupWindow?.setTouchable(true)
            } else {
                popupWindow?.setWidth(Resources.getSystem().displayMetrics.widthPixels)
                popupWindow?.setHeight(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        100f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
                popupWindow?.update()
                popupWindow?.showAsDropDown(view, 0, dp2Px(-100))
                popupWindow?.setFocusable(true)
                popupWindow?.setTouchable(true)
            }
            // The list is rebuilt on every open, so the checked row follows the current
            // ConfigRepo.palette.
            if (popupWindow != null) resetData()
        }
    }

    /**
     * Runs on every show call, including the closing path. It creates a new layout manager each
     * time, so the orientation follows the current rotation.
     */
    private fun initView() {
        val layoutManager = LinearLayoutManager(context)
        if (Resources.getSystem().displayMetrics.widthPixels > Resources.getSystem().displayMetrics.heightPixels) {
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            popupWindow?.size(
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                height = ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            popupWindow?.size(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    100f,
                    Resources.getSystem().displayMetrics
                ).toInt()
            )
        }
        // binding.root is the RecyclerView itself, so the list is the whole popup content.
        binding.root.layoutManager = layoutManager
        binding.root.adapter = listAdapter
    }

    private fun resetData() {
        val list = ArrayList<PaletteItem<PaletteType>>()
        val palette = ConfigRepo.palette
        // List order follows the enum's declaration order. The when is exhaustive, so adding a
        // PaletteType constant will not compile until a branch is added here.
        PaletteType.entries.forEach { type ->
            val arrData = ConfigPalette.set(type).toList()
            val thisItem = when (type) {
                PaletteType.WHITE_HOT -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_white_hot),
                    icon = R.mipmap.ic_palette_white_hot,
                    byteArray = arrData,
                    type = type
                )
                PaletteType.BLACK_HOT -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_black_hot),
                    icon = R.mipmap.ic_palette_black_hot,
                    byteArray = arrData,
                    type = type
                )
                PaletteType.FIRE_HOT -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_fire_hot),
                    icon = R.mipmap.ic_palette_fire_hot,
                    byteArray = arrData,
                    type = type
                )
                PaletteType.RAINBOW -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_rainbow),
                    icon = R.mipmap.ic_palette_rainbow,
                    byteArray = arrData,
                    type = type
                )
                PaletteType.IRON_RED -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_iron_red),
                    icon = R.mipmap.ic_palette_iron_red,
                    byteArray = arrData,
                    type = type
                )
                PaletteType.COOL_COLOR -> PaletteItem(
                    name = context.getStringByLocale(com.lorvono.center.a22x.R.string.palette_cool_color),
                    icon = R.mipmap.ic_palette_cool_color,
                    byteArray = arrData,
                    type = type
                )
            }
            // At most one row is checked; if ConfigRepo.palette equals none of the entries, no row
            // is.
            thisItem.isChecked = palette == type
            list.add(thisItem)
        }
        // Replaces the adapter's whole data set on each open.
        listAdapter.setDataList(list)
    }
}
