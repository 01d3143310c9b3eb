/*
 * Shows a bottom-anchored list of app languages and switches the app locale to the one tapped.
 * Builder holds an optional callback, configures the dialog and stores itself in it, so show()
 * only works on an instance returned by build(), because builder is lateinit. Once the view
 * exists, initView registers ConfigRepo.languageList as the local language list and shows each
 * entry's display name. It checks the entry matching the current app language and wires a click
 * that sets the locale on the builder's activity, runs the callback and dismisses.
 */
package com.lorvono.zxx.a22x.dialog

import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.lorvono.center.a22x.adapter.PopupWindowItem
import com.lorvono.center.a22x.adapter.PopupWindowListAdapter
import com.lorvono.center.a22x.repo.ConfigRepo
import com.lorvono.zxx.a22x.databinding.DialogLanguageBinding
import com.ralbenex.hti.module.basic2.util.language.getAppLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.getLocalLanguageList
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguage
import com.ralbenex.hti.module.basic2.util.language.setLocalLanguageList
import com.ralbenex.libs.ui.basic.BasicBindingDialogFragment
import com.ralbenex.libs.util.parseColor

class LanguageDialog : BasicBindingDialogFragment<DialogLanguageBinding>() {

    class Builder(val activity: FragmentActivity) {
        /**
         * Runs after the new locale has been set and before the dialog is dismissed; when null, a
         * click only changes the language and closes the dialog.
         */
        var clickLanguage: (() -> Unit)? = null
            private set

        fun clickLanguage(click: () -> Unit) = apply { clickLanguage = click }

        fun build(): LanguageDialog {
            val dialog = LanguageDialog()
            dialog.setCanceledBack(true)
                .setCanceledOnTouchOutside(true)
                .setAnimations(android.R.style.Animation_InputMethod)
                .setGravity(Gravity.BOTTOM)
                .setWidthRatio(1f)
                .setBackgroundColor("#000000".parseColor())
            // initView and show read the activity and the callback through this reference; a
            // dialog that never gets it is dismissed in onCreate.
            dialog.builder = this
            return dialog
        }
    }

    private lateinit var builder: Builder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Recreated by the system without a builder: nothing to show
        if (!::builder.isInitialized) {
            dismiss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reruns onStart so that whatever the base class sets up there is applied again under the
        // new configuration.
        onStart()
    }

    private fun initView() {
        val list = mutableListOf<PopupWindowItem<Any>>()
        val languageList = ConfigRepo.languageList
        // Position of the current app language in ConfigRepo.languageList, or -1 if it is absent,
        // in which case no item is checked; e.g. a list [en, de] with app language de gives 1.
        val index =
                languageList.map { it.language }.indexOf(getAppLocalLanguage().language)
        setLocalLanguageList(*languageList)
        // The checked flag compares i, a position in getLocalLanguageList, with index, a position
        // in ConfigRepo.languageList, so both lists must keep the same order; names are rendered
        // in the current app language.
        getLocalLanguageList().forEachIndexed { i, locale ->
            val popupItem: PopupWindowItem<Any> =
                    PopupWindowItem(index == i, locale.getDisplayName(getAppLocalLanguage()))
            list.add(popupItem)
        }
        PopupWindowListAdapter<Any> {
            // list.indexOf gives the tapped item's position, and the Locale at that same position
            // in languageList becomes the app language.
            builder.activity.setLocalLanguage(
                    languageList[list.indexOf(it)]
            )
            builder.clickLanguage?.invoke()
            dismiss()
        }.let { adapter ->
            binding.languageList.adapter = adapter
            adapter.setDataList(list)
        }
    }

    fun show() = super.show(builder.activity.supportFragmentManager, "LanguageDialog")
}
