/*
 * Holds what alertTips reads after the caller's lambda runs; texts default to the localized ok and
 * cancel strings, but handlers start null, so no button shows until okButton or cancelButton is
 * called.
 */
package com.ralbenex.hti.module.basic.extensions

import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StringRes
import com.ralbenex.hti.module.basic.R
import com.ralbenex.hti.module.basic.util.language.getStringByLocale

class AlertTipsBuilder(val message: String, val context: Context) {
    var title: String? = null
    var okClicked: ((DialogInterface) -> Unit)? = null
    var cancelClicked: ((DialogInterface) -> Unit)? = null
    var okButtonText = context.getStringByLocale(R.string.ok)
    var cancelButtonText = context.getStringByLocale(R.string.cancel)

    /**
     * Called with no arguments it still adds a button, because the default handler just dismisses
     * the dialog.
     */
    fun okButton(@StringRes textResId: Int = R.string.ok, onClicked: (DialogInterface) -> Unit = { it.dismiss() }) {
        okButtonText = context.getStringByLocale(textResId)
        okClicked = onClicked
    }

    fun cancelButton(@StringRes textResId: Int = R.string.cancel, onClicked: (DialogInterface) -> Unit = { it.dismiss() }) {
        cancelButtonText = context.getStringByLocale(textResId)
        cancelClicked = onClicked
    }
}
