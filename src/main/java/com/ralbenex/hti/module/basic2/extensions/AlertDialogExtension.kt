/*
 * Shows a message dialog configured through AlertTipsBuilder. The block sets the title and button
 * handlers, and a button is added only when its handler was set. The resource-ID overload first
 * resolves its text with getStringByLocale.
 */
package com.ralbenex.hti.module.basic2.extensions

import android.content.Context
import com.ralbenex.hti.module.basic2.util.language.getStringByLocale
import com.ralbenex.libs.util.design.alertDialog

fun Context.alertTips(msgResId: Int, block: AlertTipsBuilder.() -> Unit) =
    alertTips(getStringByLocale(msgResId), block)

fun Context.alertTips(msg: String, block: AlertTipsBuilder.() -> Unit) {
    val builder = AlertTipsBuilder(msg, this).apply(block)
    alertDialog {
        setMessage(builder.message)
        builder.title?.let { setTitle(it) }
        builder.okClicked?.let { positiveButton(builder.okButtonText, it) }
        builder.cancelClicked?.let { negativeButton(builder.cancelButtonText, it) }
        show()
    }
}
