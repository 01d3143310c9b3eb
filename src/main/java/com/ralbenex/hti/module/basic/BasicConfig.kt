/*
 * Holds one lazily built, process-wide config with a Theme and a ToolbarTheme; both setters change
 * those objects in place and return the same config so calls can chain.
 */
package com.ralbenex.hti.module.basic

class BasicConfig private constructor() {

    companion object {
        /**
         * Renamed so its JVM getter does not clash with getInstance below.
         */
        @get:JvmName("instanceOf")
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { BasicConfig() }

        /** The same instance, for callers that use the getter name. */
        fun getInstance() = instance
    }

    val theme by lazy { Theme() }
    val toolbarTheme by lazy { ToolbarTheme() }

    fun setTheme(set: Theme.() -> Unit): BasicConfig {
        theme.apply(set)
        return this
    }

    fun setToolbar(set: ToolbarTheme.() -> Unit): BasicConfig {
        toolbarTheme.apply(set)
        return this
    }
}
