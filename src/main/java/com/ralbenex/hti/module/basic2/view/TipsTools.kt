/*
 * Shows short toasts only when the Context unwraps to an Activity. One shared Toast is reused, so
 * a new message replaces the text.
 */
package com.ralbenex.hti.module.basic2.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast

import androidx.annotation.StringRes

import com.ralbenex.hti.module.basic2.util.language.getStringByLocale

private var hintToast: Toast? = null

/**
 * Unwraps ContextWrapper layers recursively until it finds an Activity, and returns null for a
 * context that is neither.
 */
private fun findActivity(context: Context): Activity? {
    if (context is Activity) {
        return context
    }
    return if (context is ContextWrapper) {
        findActivity(context.baseContext)
    } else null
}

fun Context.tipsByToast(str: String) {
    findActivity(this)?.run {
        runOnUiThread {
            // The Toast is created once on the UI thread from the application context and kept for
            // later calls.
            if (hintToast == null) hintToast = Toast.makeText(applicationContext, str, Toast.LENGTH_SHORT)
            hintToast?.let {
                it.setText(str)
                it.show()
            }
        }
    }
}

fun Context.tipsByToast(@StringRes resId: Int) {
    if (findActivity(this) != null) {
        tipsByToast(getStringByLocale(resId))
    }
}
