/*
 * Builds the error-state view for ViewType.ERROR. It colors the message, the reload button and the
 * icon from the theme, and the button passes clicks to the delegate's reload listener.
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

class ErrorViewDelegate : LoadingStateView.ViewDelegate(ViewType.ERROR) {
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The view is inflated unattached, and the theme's color resource ids are resolved only
        // when this view is created.
        val view = inflater.inflate(R.layout.module_basic_layout_error, parent, false)
        val theme = BasicConfig.getInstance().toolbarTheme
        view.findViewById<AppCompatTextView>(R.id.tv_error_text).setTextColor(
            ContextCompat.getColor(view.context, theme.stateTextColor)
        )
        view.findViewById<AppCompatTextView>(R.id.btn_reload).setTextColor(
            ContextCompat.getColor(view.context, theme.stateTextColor)
        )
        view.findViewById<AppCompatImageView>(R.id.imageView3).setColorFilter(
            ContextCompat.getColor(view.context, theme.stateIconColor)
        )
        // onReloadListener is read at click time rather than at creation, so a listener set after
        // the view is built still works; when it is null, the click does nothing.
        view.findViewById<View>(R.id.btn_reload).setOnClickListener {
            onReloadListener?.onReload()
        }
        return view
    }
}
