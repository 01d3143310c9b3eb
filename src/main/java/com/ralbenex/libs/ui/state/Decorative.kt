package com.ralbenex.libs.ui.state

import android.view.View

/**
 * Decides whether a view gets decorated with headers and state views, and which of its views the
 * state views replace (null: the whole view).
 */
interface Decorative {
    val isDecorated: Boolean get() = true
    val contentView: View? get() = null
}
