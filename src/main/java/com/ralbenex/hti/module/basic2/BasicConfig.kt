/*
 * Holds process-wide theme and toolbar settings in a lazily created, synchronized singleton. The
 * setters apply a lambda to the live object and return this for chaining.
 */
package com.ralbenex.hti.module.basic2

import kotlin.LazyThreadSafetyMode

class BasicConfig private constructor() {

    val theme by lazy { Theme() }
    val toolbarTheme by lazy { ToolbarTheme() }

    fun setTheme(set: Theme.() -> Unit): BasicConfig {
        set(theme)
        return this
    }

    fun setToolbar(set: ToolbarTheme.() -> Unit): BasicConfig {
        set(toolbarTheme)
        return this
    }

    companion object {
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BasicConfig() }
    }
}
