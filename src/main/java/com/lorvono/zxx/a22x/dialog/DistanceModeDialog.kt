package com.lorvono.zxx.a22x.dialog

import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.lorvono.center.a22x.R
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.event.RefreshDistanceMode
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.databinding.DialogDistanceModeBinding
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.libs.event.bus.ApplicationScopeViewModelProvider
import com.ralbenex.libs.event.bus.Core
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment
import kotlinx.coroutines.Dispatchers

/**
 * Shows the distance mode from ConfigRepo as radio buttons. A user pick goes to clickRanging and
 * closes the dialog. It must come from Builder.build().
 */
class DistanceModeDialog : BasicBindingDialogFragment<DialogDistanceModeBinding>() {

    private lateinit var builder: Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::builder.isInitialized) {
            dismiss()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Asks for the current mode. The observer below re-syncs the radios whenever a
        // RefreshDistanceMode event arrives.
        CmdService.instance.send(ConfigDistanceMode.get())
        initView()
        // The observer is tied to this fragment and delivers only while RESUMED, on the main
        // thread.
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(Core::class.java)
            .observeEvent(
                this,
                RefreshDistanceMode::class.java.name,
                Lifecycle.State.RESUMED,
                Dispatchers.Main.immediate,
                false
            ) { _: RefreshDistanceMode ->
                resetDistanceMode()
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        onStart()
    }

    private fun initView() {
        this.binding.apply {
            this.distanceTitle.text = builder.activity.getStringByLocale(R.string.measuring_distance)//text_language
            this.titleDistanceMode.text = builder.activity.getStringByLocale(R.string.ranging_mode)
            this.radioDistanceModeClose.text = builder.activity.getStringByLocale(R.string.close)
            this.radioDistanceModeScan.text = builder.activity.getStringByLocale(R.string.scan)
        }
        resetDistanceMode()
    }

    private fun resetDistanceMode() {
        // An unrecognised mode leaves the radio group as it is.
        when (ConfigRepo.getDistanceMode()) {
            DistanceMode.CLOSE ->
                this@DistanceModeDialog.binding.radioDistanceModeClose.isChecked = true
            DistanceMode.SINGLE ->
                this@DistanceModeDialog.binding.radioDistanceModeSingle.isChecked = true
            DistanceMode.SCAN ->
                this@DistanceModeDialog.binding.radioDistanceModeScan.isChecked = true
            else -> {}
        }
        // Each refresh installs a new listener over the old one. The old listener is still
        // attached while isChecked is set above, hence the isPressed check below.
        this.binding.groupDistanceMode.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1) return@setOnCheckedChangeListener
            // only react to changes made by the user, not programmatic checks
            if (group.findViewById<View>(checkedId).isPressed) {
                val mode = when (checkedId) {
                    this.binding.radioDistanceModeClose.id -> DistanceMode.CLOSE
                    binding.radioDistanceModeSingle.id -> DistanceMode.SINGLE
                    binding.radioDistanceModeScan.id -> DistanceMode.SCAN
                    else -> null
                }
                // ConfigRepo is not changed here. Applying the mode is left to the callback.
                mode?.let { builder.clickRanging?.invoke(it) }
                this@DistanceModeDialog.dismiss()
            }
        }
    }

    fun show() {
        super.show(builder.activity.supportFragmentManager, "DistanceModeDialog")
    }

    class Builder(val activity: FragmentActivity) {

        var clickRanging: ((DistanceMode) -> Unit)? = null
            private set

        fun clickRanging(click: (DistanceMode) -> Unit): Builder {
            clickRanging = click
            return this
        }

        fun build(): DistanceModeDialog =
            DistanceModeDialog().apply {
                // Unlike DevicesDialog, back and outside touches dismiss without a callback.
                this.setCanceledBack(true)
                    .setCanceledOnTouchOutside(true)
                    .setAnimations(android.R.style.Animation_InputMethod)
                    .setGravity(Gravity.CENTER)
                    .setWidthRatio(0.6f)
                    .setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt())
                builder = this@Builder
            }
    }
}
