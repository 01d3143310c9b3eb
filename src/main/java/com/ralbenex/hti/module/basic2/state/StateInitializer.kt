/*
 * AndroidX Startup initializer that registers the toolbar, loading, empty and error delegates in
 * LoadingStateView's shared pool, so every screen can show these states without registering
 * delegates itself.
 */
package com.ralbenex.hti.module.basic2.state

import android.content.Context
import androidx.startup.Initializer
import com.ralbenex.libs.ui.state.LoadingStateView

class StateInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        LoadingStateView.setViewDelegatePool {
            register(
                ToolbarViewDelegate(),
                LoadingViewDelegate(),
                EmptyViewDelegate(),
                ErrorViewDelegate()
            )
        }
    }

    /**
     * With no declared dependencies, Startup may run this before or after any other initializer.
     */
    override fun dependencies(): List<Class<Initializer<*>>> {
        return emptyList()
    }
}
