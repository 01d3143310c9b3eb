/*
 * Builds and runs a settings dialog for searching devices, choosing distance unit and ranging
 * mode, switching app language and showing the app version. A nested Builder holds the host
 * activity and three optional callbacks, and build() attaches it to the fragment, so build() must
 * run before show(). On view creation the dialog sends get commands for mode and unit and fills
 * its labels through getStringByLocale. It then listens for RefreshDistanceMode and
 * RefreshDistanceUnit events, which reset the radio groups from ConfigRepo. User choices are
 * written to ConfigRepo, sent as set commands, and forwarded to the builder callbacks.
 */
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
import com.lorvono.center.a22x.adapter.PopupWindowItem
import com.lorvono.center.a22x.adapter.PopupWindowListAdapter
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceMode
import com.lorvono.center.a22x.cmd.sub.ConfigDistanceUnit
import com.lorvono.center.a22x.cmd.sub.DistanceMode
import com.lorvono.center.a22x.cmd.sub.DistanceUnit
import com.lorvono.center.a22x.event.RefreshDistanceMode
import com.lorvono.center.a22x.event.RefreshDistanceUnit
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.databinding.DialogSettingsBinding
import com.ralbenex.hti.module.basic2.extensions.alertTips
import com.ralbenex.hti.module.basic2.util.language.getAppLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.hti.module.basic2.util.language.getLocalLanguageList
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguageList
import com.ralbenex.hti.module.cmd.CmdService
import com.ralbenex.libs.event.bus.ApplicationScopeViewModelProvider
import com.ralbenex.libs.event.bus.Core
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment
import com.ralbenex.libs.util.application
import kotlinx.coroutines.Dispatchers

class SettingsDialog : BasicBindingDialogFragment<DialogSettingsBinding>() {

    /**
     * A fragment that the system recreates comes back through the no-argument constructor with
     * builder unset, and every later step reads builder, so it is dismissed at once.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to show without a builder
        if (!::builder.isInitialized) dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The radio groups first show what ConfigRepo already holds; these requests plus the event
        // observers below let later refresh events re-sync them.
        CmdService.instance.send(ConfigDistanceMode.get())
        CmdService.instance.send(ConfigDistanceUnit.get())
        initView()
        // Each refresh event re-runs the matching reset method on the main thread, tied to this
        // fragment's lifecycle at RESUMED.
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
        ApplicationScopeViewModelProvider.getApplicationScopeViewModel(Core::class.java)
            .observeEvent(
                this,
                RefreshDistanceUnit::class.java.name,
                Lifecycle.State.RESUMED,
                Dispatchers.Main.immediate,
                false
            ) { _: RefreshDistanceUnit ->
                resetDistanceUnit()
            }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Calling onStart again re-applies whatever the base dialog sets up at start, under the
        // new configuration.
        onStart()
    }

    private fun initView() {
        // Labels come from getStringByLocale on the activity, not layout text, so they follow the
        // language chosen in this dialog.
        binding.titleSearchDevice.text = builder.activity.getStringByLocale(R.string.search_device)
        binding.distanceTitle.text = builder.activity.getStringByLocale(R.string.measuring_distance)
        binding.titleDistanceUnit.text = builder.activity.getStringByLocale(R.string.measuring_distance_unit)
        binding.radioDistanceUnitMeter.text = builder.activity.getStringByLocale(R.string.measuring_distance_unit_meter)
        binding.radioDistanceUnitFoot.text = builder.activity.getStringByLocale(R.string.measuring_distance_unit_foot)
        binding.titleDistanceMode.text = builder.activity.getStringByLocale(R.string.ranging_mode)
        binding.radioDistanceModeClose.text = builder.activity.getStringByLocale(R.string.close)
        binding.titleDistanceModeSingle.text = builder.activity.getStringByLocale(R.string.single)
        binding.radioDistanceModeScan.text = builder.activity.getStringByLocale(R.string.scan)
        binding.languageTitle.text = builder.activity.getStringByLocale(R.string.language)
        binding.titleVersion.text = builder.activity.getStringByLocale(R.string.version)

        binding.layoutSearchDevice.setOnClickListener {
            builder.clickSearchDevice?.invoke()
            dismiss()
        }
        // Called before the mode setup; it checks the stored unit and installs the group listener.
        resetDistanceUnit()
        // This row is visible only in SINGLE mode; tapping it reports true to clickRanging.
        binding.layoutDistanceModeSingle.setOnClickListener {
            builder.clickRanging?.invoke(true)
            dismiss()
        }
        resetDistanceMode()
        val dataList = ArrayList<PopupWindowItem<Any>>()
        val languageList = ConfigRepo.getLanguageList()
        // Position of the current app language in the repo list, or -1 if absent, in which case no
        // row is marked. Example: list [en, de] with app language de gives 1.
        val index = languageList.map { it.language }.indexOf(getAppLocalLanguage().language)
        // The repo list is stored and then read back below, so item i is assumed to match
        // languageList[i].
        setLocalLanguageList(*languageList)
        val adapter = PopupWindowListAdapter<Any> { item ->
            builder.activity.setLocalLanguage(languageList[dataList.indexOf(item)])
            builder.clickLanguage?.invoke()
            dismiss()
        }
        binding.languageList.adapter = adapter
        getLocalLanguageList().forEachIndexed { i, locale ->
            dataList.add(PopupWindowItem(index == i, locale.getDisplayName(getAppLocalLanguage())))
        }
        adapter.setDataList(dataList)
        binding.layoutVersion.setOnClickListener {
            // Shows an alert with the app_version text filled with versionName from the package
            // manager.
            builder.activity.alertTips(
                String.format(
                    builder.activity.getStringByLocale(R.string.app_version),
                    application.packageManager.getPackageInfo(application.packageName, 0).versionName,
                )
            ) {
                title = context.getStringByLocale(R.string.version)
                okButton()
            }
        }
    }

    /**
     * Also called from the group listener and the refresh event, so it must stay cheap and
     * idempotent.
     */
    private fun resetDistanceUnit() {
        when (ConfigRepo.distanceUnit) {
            DistanceUnit.METER -> binding.radioDistanceUnitMeter.isChecked = true
            // Any other stored value leaves the group's checked state untouched.
            DistanceUnit.FOOT -> binding.radioDistanceUnitFoot.isChecked = true
            else -> {}
        }
        binding.groupDistanceUnit.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1 || !group.findViewById<View>(checkedId).isPressed) return@setOnCheckedChangeListener
            when (checkedId) {
                binding.radioDistanceUnitMeter.id -> DistanceUnit.METER
                binding.radioDistanceUnitFoot.id -> DistanceUnit.FOOT
                else -> null
            }?.let {
                ConfigRepo.distanceUnit = it
                CmdService.instance.send(ConfigDistanceUnit.set(it))
            }
            // Re-checks the stored unit and reinstalls this listener; the mode listener does the
            // same.
            resetDistanceUnit()
        }
    }

    private fun resetDistanceMode() {
        // Only SINGLE shows the extra single-ranging row.
        binding.layoutDistanceModeSingle.visibility = when (ConfigRepo.distanceMode) {
            DistanceMode.SINGLE -> View.VISIBLE
            else -> View.GONE
        }
        when (ConfigRepo.distanceMode) {
            DistanceMode.CLOSE -> binding.radioDistanceModeClose.isChecked = true
            DistanceMode.SINGLE -> binding.radioDistanceModeSingle.isChecked = true
            DistanceMode.SCAN -> {
                binding.radioDistanceModeScan.isChecked = true
                // Each time SCAN is applied, including from initView and refresh events,
                // clickRanging receives false.
                builder.clickRanging?.invoke(false)
            }

            else -> {}
        }

        binding.groupDistanceMode.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == -1 || !group.findViewById<View>(checkedId).isPressed) return@setOnCheckedChangeListener
            when (checkedId) {
                binding.radioDistanceModeClose.id -> DistanceMode.CLOSE
                binding.radioDistanceModeSingle.id -> DistanceMode.SINGLE
                binding.radioDistanceModeScan.id -> DistanceMode.SCAN
                else -> null
            }?.let {
                ConfigRepo.distanceMode = it
                CmdService.instance.send(ConfigDistanceMode.set(it))
            }
            resetDistanceMode()
        }
    }

    /**
     * Set only by Builder.build and not saved with the fragment state.
     */
    private lateinit var builder: Builder
    fun show() {
        // Uses the builder's activity fragment manager with the fixed tag "SettingsDialog".
        super.show(builder.activity.supportFragmentManager, "SettingsDialog")
    }

    /**
     * Each callback setter uses apply so the calls chain; the callback properties can be read but
     * only set through these methods.
     */
    class Builder(val activity: FragmentActivity) {
        var clickSearchDevice: (() -> Unit)? = null
            private set

        fun clickSearchDevice(click: () -> Unit) =
            apply { clickSearchDevice = click }

        var clickRanging: ((Boolean) -> Unit)? = null
            private set

        fun clickRanging(click: (Boolean) -> Unit) =
            apply { clickRanging = click }

        var clickLanguage: (() -> Unit)? = null
            private set

        fun clickLanguage(click: () -> Unit) =
            apply { clickLanguage = click }

        fun build(): SettingsDialog {
            val dialog = SettingsDialog()
            // Back press and outside touch close the dialog; it is centred at 0.6 of the width
            // with the input-method animation.
            dialog.setCanceledBack(true).setCanceledOnTouchOutside(true)
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.CENTER)
                .setWidthRatio(0.6f)
                .setRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )

            // Handing the builder over here is what makes onCreate keep the dialog open and lets
            // show() find its activity.
            dialog.builder = this
            return dialog
        }
    }

}
