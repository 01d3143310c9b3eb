/*
 * Resolves the app's locale from LanguageRepo and applies it by building a configuration context.
 * A stored Locale.ROOT counts as "no choice", in which case the device's first system locale is
 * used, or the given default if that is null. setLocalLanguage saves a choice and returns a
 * context built with it, while getStringByLocale reads one string through such a context. A
 * separate in-memory list keeps whatever locales setLocalLanguageList last received.
 */
package com.ralbenex.hti.module.basic.util.language

import android.content.Context
import android.content.res.Resources
import android.os.LocaleList
import androidx.core.os.ConfigurationCompat
import java.util.Locale

private val localLanguageList = mutableListOf<Locale>()

fun setLocalLanguageList(vararg locale: Locale) {
    // Clearing first means the list holds only the locales from the latest call, and a call with
    // no arguments leaves it empty.
    localLanguageList.clear()
    localLanguageList.addAll(locale)
}

fun getLocalLanguageList(): List<Locale> {
    // Returns the backing mutable list itself, typed as read-only, so later setLocalLanguageList
    // calls change what earlier callers see.
    return localLanguageList
}

/**设置语言*/
fun Context.setLocalLanguage(locale: Locale = LanguageRepo.local()) = this.run {
    // With the default argument this re-saves the locale already stored, and the value of run is
    // the new context from updateLocalLanguage.
    LanguageRepo.saveLocal(locale)
    updateLocalLanguage()
}

/**更新语言*/
fun Context.updateLocalLanguage(): Context {
    // Returns a new context carrying the locale rather than changing this one, so callers must use
    // the returned context.
    return setMultiLanguageApi24()
}

private fun Context.setMultiLanguage() {
    val resources = resources
    val displayMetrics = resources.displayMetrics
    val configuration = resources.configuration
    val locale = getAppLocalLanguage()
    configuration.setLocale(locale)
    // This path changes the existing Resources in place through updateConfiguration instead of
    // creating a new context.
    resources.updateConfiguration(configuration, displayMetrics)
}

private fun Context.setMultiLanguageApi24(): Context {
    val locale = getAppLocalLanguage()
    val configuration = resources.configuration
    configuration.setLocale(locale)
    // A one-element LocaleList makes resource lookup see only the app locale, without the system's
    // fallback list.
    configuration.setLocales(LocaleList(locale))
    return createConfigurationContext(configuration)
}

/**app 当前设置的语言 */
fun getAppLocalLanguage(default: Locale = Locale.ENGLISH): Locale = when (val local = LanguageRepo.local()) {
    // Example: with ROOT stored on a French device this returns fr, and with de stored it returns
    // de.
    Locale.ROOT -> getCurrSysLocale(default)
    else -> local
}

/**获取已保存的语言,未设置时返回系统语言*/
private fun getSysLocalLanguage(locale: Locale = Locale.ENGLISH): Locale = when (val local = LanguageRepo.local()) {
    Locale.ROOT -> getCurrSysLocale(locale)
    else -> local
}

/**获取 App 当前的语言*/
private fun getCurrAppLocale(): Locale = getAppLocalLanguage()

/**获取系统当前语言(其实就是当前手机语言)*/
private fun getCurrSysLocale(locale: Locale = Locale.ENGLISH) =
    ConfigurationCompat.getLocales(Resources.getSystem().configuration)[0] ?: locale

/*获取当前应用的语言,使用这个方法获取资源文件可以省略 set 和 update*/
fun Context.getStringByLocale(resId: Int): String =
    getLocaleContext(getCurrAppLocale()).resources.getString(resId)

/**给当前context 设置一个语言再返回*/
fun Context.getLocaleContext(locale: Locale = LanguageRepo.local()): Context {
    // The default argument passes LanguageRepo.local() unresolved, so ROOT is applied as-is,
    // whereas getStringByLocale passes the resolved app locale.
    val configuration = resources.configuration
    configuration.setLocale(locale)
    configuration.setLocale(locale)
    return createConfigurationContext(configuration)
}
