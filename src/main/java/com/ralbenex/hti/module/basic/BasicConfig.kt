package com.ralbenex.hti.module.basic

class BasicConfig private constructor() {

    companion object {
        /**
         * One per process; the synchronized lazy builds it once even when first accessed
         * concurrently.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BasicConfig() }
    }

    val theme by lazy { Theme() }
    val toolbarTheme by lazy { ToolbarTheme() }

    /**
     * Edits the shared theme in place and returns this for chaining.
     */
    fun setTheme(set: Theme.() -> Unit): BasicConfig {
        theme.apply(set)
        return this
    }

    fun setToolbar(set: ToolbarTheme.() -> Unit): BasicConfig {
        toolbarTheme.apply(set)
        return this
    }
}
