/*
 * Keeps an in-memory list of offered locales and applies the app's chosen locale to a Context. The
 * choice is saved through LanguageRepo. setLocalLanguage stores it, then builds a configuration
 * context for it, with Locale.ROOT resolved to the first system locale or a fallback.
 * getStringByLocale reads a string resource through such a context, so the text follows the app
 * language.
 */
package com.ralbenex.hti.module.basic2.util.language

import android.annotation.TargetApi
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList

import androidx.annotation.StringRes
import androidx.core.os.ConfigurationCompat

import java.util.Locale

private val localLanguageList = mutableListOf<Locale>()

/**
 * Replaces the whole list, so a call with no arguments empties it.
 */
fun setLocalLanguageList(vararg locale: Locale) {
    localLanguageList.clear()
    localLanguageList.addAll(locale)
}

fun getLocalLanguageList(): List<Locale> = localLanguageList

/**
 * The new locale shows only through the returned Context from createConfigurationContext, so
 * callers must use that value.
 */
fun Context.setLocalLanguage(locale: Locale = LanguageRepo.local()): Context {
    LanguageRepo.saveLocal(locale)
    return updateLocalLanguage()
}

fun Context.updateLocalLanguage() = run {
    setMultiLanguageApi24()
}

@Suppress("DEPRECATION", "unused")
private fun Context.setMultiLanguage() {
    val resource = resources
    val dm = resource.displayMetrics
    val config = resource.configuration
    config.setLocale(getAppLocalLanguage())
    resource.updateConfiguration(config, dm)
}

@TargetApi(Build.VERSION_CODES.N)
private fun Context.setMultiLanguageApi24(): Context {
    val locale = getAppLocalLanguage()
    val config = resources.configuration
    config.setLocale(locale)
    // Sets both the primary locale and a one-entry locale list, so lookups that read the list
    // match the primary locale.
    config.setLocales(LocaleList(locale))
    return createConfigurationContext(config)
}

// Locale.ROOT stands for "follow the system language"
fun getAppLocalLanguage(default: Locale = Locale.ENGLISH): Locale =
    LanguageRepo.local().let { if (it == Locale.ROOT) getCurrSysLocale(default) else it }

@Suppress("unused")
private fun getSysLocalLanguage(locale: Locale = Locale.ENGLISH): Locale =
    LanguageRepo.local().let { if (it == Locale.ROOT) getCurrSysLocale(locale) else it }

private fun getCurrAppLocale() = getAppLocalLanguage()

/**
 * Takes index 0 of the system locale list, and falls back to the argument when that entry is null.
 */
private fun getCurrSysLocale(locale: Locale = Locale.ENGLISH) =
    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: locale

fun Context.getStringByLocale(@StringRes resId: Int): String =
    getLocaleContext(getCurrAppLocale()).resources.getString(resId)


fun Context.getLocaleContext(locale: Locale = LanguageRepo.local()): Context {
    val config = resources.configuration
    config.setLocale(locale)
    config.setLocale(locale)
    return createConfigurationContext(config)
}
