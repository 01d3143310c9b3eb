/*
 * Shows a dialog that searches for remote devices, lists the hosts it finds and passes the chosen
 * device to a callback. Instances must come from Builder.build, because every step reads the
 * builder field and onCreate dismisses any instance that lacks it. Once the view exists, a search
 * starts at once, and its result is handled on the UI thread. One device is confirmed
 * automatically, several fill the list, and none shows a retry state. The device field holds the
 * current choice: search results and list clicks write it, and the confirm button reads it.
 */
package com.lorvono.zxx.a22x.dialog

import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.lorvono.center.a22x.R
import com.lorvono.center.a22x.adapter.PopupWindowItem
import com.lorvono.center.a22x.adapter.PopupWindowListAdapter
import com.lorvono.center.a22x.onvif.RemoteDevice
import com.lorvono.center.a22x.onvif.SearchDevice
import com.lorvono.zxx.a22x.databinding.DialogDevicesBinding
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment

class DevicesDialog : BasicBindingDialogFragment<DialogDevicesBinding>() {
    /**
     * Assigned only inside Builder.build; it supplies the activity used for strings, the fragment
     * manager and the search, plus the confirm callback.
     */
    private lateinit var builder: Builder
    /**
     * Stays null until a search returns results or the user clicks an item; while null, confirm
     * only dismisses.
     */
    private var device: RemoteDevice? = null
    private val adapter by lazy {
        // Clicking a list item replaces the current selection with that item's type.
        PopupWindowListAdapter<RemoteDevice> {
            device = it.type
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An instance created without Builder.build, for example one recreated by the fragment
        // manager, has no builder and is closed at once.
        if (!::builder.isInitialized) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.binding.apply {
            //languageText
            textTitle.text = builder.activity.getStringByLocale(R.string.devices)
            btnSearch.text = builder.activity.getStringByLocale(R.string.search)
            btnConfirm.text = builder.activity.getStringByLocale(R.string.confirm)


            //devices
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = adapter

            //close btn
            iconClose.setOnClickListener {
                this@DevicesDialog.dismiss()
            }

            btnConfirm.setOnClickListener {
                // The callback runs only when a device has been selected; the dialog is dismissed
                // either way.
                device?.apply {
                    builder.checked?.invoke(this)
                }
                this@DevicesDialog.dismiss()
            }

            btnSearch.setOnClickListener {
                // Switches the state area to its searching look: spinner shown, retry button
                // hidden.
                stateIcon.visibility = View.VISIBLE
                stateBtn.visibility = View.GONE
                stateText.text = builder.activity.getStringByLocale(R.string.searching)
                layoutState.visibility = View.VISIBLE
                SearchDevice(builder.activity).start {
                    builder.activity.runOnUiThread {
                        // Results that arrive after the dialog has closed are dropped, so hidden
                        // views are not touched.
                        if (!isShowing) return@runOnUiThread
                        // The state area stays visible only for an empty result, where it is
                        // turned into the retry view below.
                        binding.layoutState.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                        if (it.isNotEmpty()) {
                            // The first result is preselected, so pressing confirm without
                            // clicking an item returns it.
                            device = it.first()
                            // a single result is selected and confirmed right away
                            if (it.size == 1) {
                                // The single item is built with true as its first argument, unlike
                                // the items built for several results; its host falls back to an
                                // empty string.
                                adapter.dataList = mutableListOf(PopupWindowItem(true, this@DevicesDialog.device?.host ?: "", 0, listOf(), this@DevicesDialog.device))
                                // Runs the confirm listener, which invokes the callback with this
                                // device and dismisses the dialog.
                                binding.btnConfirm.performClick()
                                return@runOnUiThread
                            }
                            // With several results, each host becomes one item, and the first
                            // device stays selected until another is clicked.
                            adapter.dataList = mutableListOf<PopupWindowItem<RemoteDevice>>().apply {
                                it.forEach {
                                    add(PopupWindowItem(false, it.host, 0, listOf(), it))
                                }
                            }
                            return@runOnUiThread
                        }
                        stateIcon.visibility = View.GONE
                        stateBtn.visibility = View.VISIBLE
                        stateText.text = builder.activity.getStringByLocale(R.string.no_device_found)
                        stateBtn.text = builder.activity.getStringByLocale(R.string.retry)
                        // Retry reruns the search button handler, so the same searching, result
                        // and empty flow repeats.
                        stateBtn.setOnClickListener { binding.btnSearch.performClick() }
                    }
                }
            }
        }
        // The search starts as soon as the view is set up, with no click needed.
        binding.btnSearch.performClick()
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calls onStart again after a configuration change, so whatever onStart applies is redone
        // for the new configuration.
        onStart()
    }

    fun show() {
        super.show(builder.activity.supportFragmentManager, "DevicesDialog")
    }

    /**
     * Collects the activity and the confirm callback, then hands itself to the dialog it builds.
     */
    class Builder(val activity: FragmentActivity) {
        var checked: ((RemoteDevice) -> Unit)? = null
            private set

        fun setConfirm(setChecked: (RemoteDevice) -> Unit): Builder {
            checked = setChecked
            return this
        }

        fun build(): DevicesDialog = DevicesDialog().apply {
            // Back presses and outside touches cannot cancel this dialog, so only the close icon
            // or confirm closes it. The 10 dp radius is converted to pixels with the system
            // display metrics.
            this.setCanceledBack(false)
                    .setCanceledOnTouchOutside(false)
                    .setAnimations(android.R.style.Animation_InputMethod)
                    .setBackgroundColor(Color.WHITE)
                    .setGravity(Gravity.CENTER)
                    .setWidthRatio(0.6f)
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt())
            builder = this@Builder
        }
    }
}
