/*
 * Supplies the EMPTY state view for LoadingStateView. It inflates the empty layout without
 * attaching it to the parent, then tints the message text and icon with the state colors of the
 * configured toolbar theme.
 */
package com.ralbenex.hti.module.basic2.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.ralbenex.hti.module.basic2.BasicConfig
import com.ralbenex.hti.module.basic2.R
import com.ralbenex.libs.ui.state.LoadingStateView
import com.ralbenex.libs.ui.state.ViewType

class EmptyViewDelegate : LoadingStateView.ViewDelegate(ViewType.EMPTY) {


    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.module_basic_layout_empty, parent, false).apply {
            // stateTextColor and stateIconColor are color resource ids, resolved through the
            // inflated view's own context when the view is created.
            with(BasicConfig.instance.toolbarTheme) {
                findViewById<AppCompatTextView>(R.id.tv_empty_text)
                    .setTextColor(ContextCompat.getColor(context, stateTextColor))
                findViewById<AppCompatImageView>(R.id.imageView)
                    .setColorFilter(ContextCompat.getColor(context, stateIconColor))
            }
        }
    }
}
