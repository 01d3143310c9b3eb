/*
 * Supplies the ERROR state view for LoadingStateView. It inflates the error layout, tints the
 * message, reload label and icon with the toolbar theme's state colors, and forwards reload button
 * clicks to the delegate's onReloadListener.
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

class ErrorViewDelegate : LoadingStateView.ViewDelegate(ViewType.ERROR) {

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.module_basic_layout_error, parent, false).apply {
            with(BasicConfig.instance.toolbarTheme) {
                findViewById<AppCompatTextView>(R.id.tv_error_text)
                    .setTextColor(ContextCompat.getColor(context, stateTextColor))
                // btn_reload is looked up twice: as AppCompatTextView to set its text color, and
                // as a plain View to attach the click handler.
                findViewById<AppCompatTextView>(R.id.btn_reload)
                    .setTextColor(ContextCompat.getColor(context, stateTextColor))
                findViewById<AppCompatImageView>(R.id.imageView3)
                    .setColorFilter(ContextCompat.getColor(context, stateIconColor))
            }
            // onReloadListener is read on each click, not at inflation. A listener set after the
            // view is built is still called, and a click with none set does nothing.
            findViewById<View>(R.id.btn_reload).setOnClickListener {
                onReloadListener?.onReload()
            }
        }
    }
}
