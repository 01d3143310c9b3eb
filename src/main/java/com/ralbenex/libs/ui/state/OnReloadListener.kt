package com.ralbenex.libs.ui.state

/**
 * Called when the user asks to load again, e.g. from the error view's reload button.
 */
interface OnReloadListener {
    fun onReload() = Unit
}
