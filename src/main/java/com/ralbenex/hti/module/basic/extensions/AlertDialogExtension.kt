/*
 * Shows a message dialog: the lambda fills an AlertTipsBuilder, whose message, optional title and
 * handled buttons are then copied into alertDialog and shown.
 */
package com.ralbenex.hti.module.basic.extensions

import android.content.Context
import androidx.annotation.StringRes
import com.ralbenex.hti.module.basic.util.language.getStringByLocale
import com.ralbenex.libs.util.design.alertDialog

/**
 * alert dialog for lite
 */
fun Context.alertTips(@StringRes msgResId: Int, block: AlertTipsBuilder.() -> Unit) = alertTips(getStringByLocale(msgResId), block)

fun Context.alertTips(msg: String, block: AlertTipsBuilder.() -> Unit) {
    val builder = AlertTipsBuilder(msg, this)
    block.invoke(builder)
    alertDialog {
        setMessage(builder.message)
        builder.title?.let {setTitle(it)}
        // A button appears only once its handler is set, so setting okButtonText alone adds no
        // button.
        builder.okClicked?.let { positiveButton(builder.okButtonText, it) }
        builder.cancelClicked?.let { negativeButton(builder.cancelButtonText, it) }
        show()
    }
}
