/*
 * Collects the options read by alertTips: the message, an optional title, button labels and click
 * handlers. Labels start as the localized ok and cancel strings. A button appears only once
 * okButton or cancelButton stores a handler, and both default to a handler that only dismisses the
 * dialog.
 */
package com.ralbenex.hti.module.basic2.extensions

import android.content.Context
import android.content.DialogInterface
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale

class AlertTipsBuilder(val message: String, val context: Context) {
    var title: String? = null
    var okButtonText = context.getStringByLocale(R.string.ok)
    var cancelButtonText = context.getStringByLocale(R.string.cancel)
    var okClicked: ((DialogInterface) -> Unit)? = null
    var cancelClicked: ((DialogInterface) -> Unit)? = null
    fun okButton(textResId: Int = R.string.ok, onClicked: (DialogInterface) -> Unit = { it.dismiss() }) {
        okButtonText = context.getStringByLocale(textResId)
        okClicked = onClicked
    }

    fun cancelButton(textResId: Int = R.string.cancel, onClicked: (DialogInterface) -> Unit = { it.dismiss() }) {
        cancelButtonText = context.getStringByLocale(textResId)
        cancelClicked = onClicked
    }
}
