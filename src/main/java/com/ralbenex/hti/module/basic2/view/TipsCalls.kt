package com.ralbenex.hti.module.basic2.view

import android.content.Context
import androidx.annotation.StringRes

/*
 * The toast helpers of TipsTools.kt in the form most callers use: the context as first argument.
 */

fun tipsByToast(context: Context, str: String) = context.tipsByToast(str)

fun tipsByToast(context: Context, @StringRes resId: Int) = context.tipsByToast(resId)
