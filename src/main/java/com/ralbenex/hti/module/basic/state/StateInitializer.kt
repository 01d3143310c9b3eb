/*
 * Registers the toolbar, loading, empty and error delegates in LoadingStateView's delegate pool
 * when androidx.startup runs this initializer.
 */
package com.ralbenex.hti.module.basic.state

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
     * The empty list means no other initializer has to run before this one.
     */
    override fun dependencies(): List<Class<out Initializer<*>?>?> {
        return emptyList()
    }
}
