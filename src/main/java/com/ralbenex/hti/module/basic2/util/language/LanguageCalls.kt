package com.ralbenex.hti.module.basic2.util.language

import android.content.Context
import androidx.annotation.StringRes
import java.util.Locale

/*
 * The language helpers of ExtensionLanguage.kt in the form most callers use: the context as first
 * argument.
 */

fun updateLocalLanguage(context: Context): Context = context.updateLocalLanguage()

fun setLocalLanguage(context: Context, locale: Locale): Context = context.setLocalLanguage(locale)

fun getStringByLocale(context: Context, @StringRes resId: Int): String = context.getStringByLocale(resId)
