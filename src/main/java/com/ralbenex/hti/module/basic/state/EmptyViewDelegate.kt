/*
 * Builds the empty-state view for LoadingStateView under ViewType.EMPTY, and tints its text and
 * icon with colors from the BasicConfig toolbar theme.
 */
package com.ralbenex.hti.module.basic.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralbenex.hti.module.basic.BasicConfig
import com.ralbenex.hti.module.basic.R
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.ViewType

class EmptyViewDelegate : LoadingStateView.ViewDelegate(ViewType.EMPTY) {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // With attachToRoot set to false, parent only supplies layout params, and the caller adds
        // the view.
        val view = inflater.inflate(R.layout.module_basic_layout_empty, parent, false)
        // The theme is read once for each created view, so a later theme change does not recolor
        // views already built.
        val theme = BasicConfig.getInstance().toolbarTheme
        view.findViewById<AppCompatTextView>(R.id.tv_empty_text).setTextColor(
            ContextCompat.getColor(view.context, theme.stateTextColor)
        )
        view.findViewById<AppCompatImageView>(R.id.imageView).setColorFilter(
            ContextCompat.getColor(view.context, theme.stateIconColor)
        )
        return view
    }
}
