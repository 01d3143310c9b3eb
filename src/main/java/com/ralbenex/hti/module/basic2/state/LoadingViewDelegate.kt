/*
 * Supplies the LOADING state view for LoadingStateView. It inflates the loading layout and tints
 * its progress bar with the toolbar theme's state icon color, so the spinner matches the empty and
 * error icons.
 */
package com.ralbenex.hti.module.basic2.state

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.ViewType

class LoadingViewDelegate : LoadingStateView.ViewDelegate(ViewType.LOADING) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.module_basic_layout_loading, parent, false).apply {
            // A single-color ColorStateList gives the indeterminate drawable the same tint in
            // every view state.
            findViewById<ProgressBar>(R.id.progress_bar).indeterminateTintList = ColorStateList.valueOf(
                ContextCompat.getColor(context, BasicConfig.instance.toolbarTheme.stateIconColor)
            )
        }
    }
}
