/*
 * Builds the loading-state view for ViewType.LOADING and tints its indeterminate progress bar with
 * the theme's stateIconColor.
 */
package com.ralbenex.hti.module.basic.state

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.R
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.ViewType

class LoadingViewDelegate : LoadingStateView.ViewDelegate(ViewType.LOADING) {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.module_basic_layout_loading, parent, false)
        // ColorStateList.valueOf wraps the single color, so the spinner uses it in every view
        // state; it shares stateIconColor with the empty and error icons.
        view.findViewById<ProgressBar>(R.id.progress_bar).indeterminateTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                view.context,
                BasicConfig.getInstance().toolbarTheme.stateIconColor
            )
        )
        return view
    }
}
