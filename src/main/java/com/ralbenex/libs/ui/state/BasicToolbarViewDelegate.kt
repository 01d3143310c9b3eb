package com.ralbenex.libs.ui.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * The TITLE header: creates the toolbar view and binds it with the [ToolbarConfig] set by
 * setToolbar, again on every updateToolbar.
 */
abstract class BasicToolbarViewDelegate : LoadingStateView.ViewDelegate(ViewType.TITLE) {
    internal lateinit var config: ToolbarConfig

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
        onCreateToolbar(inflater, parent).apply { onBindToolbar(config) }

    abstract fun onCreateToolbar(inflater: LayoutInflater, parent: ViewGroup): View

    abstract fun onBindToolbar(config: ToolbarConfig)
}
