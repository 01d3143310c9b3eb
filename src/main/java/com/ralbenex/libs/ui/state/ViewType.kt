package com.ralbenex.libs.ui.state

/**
 * The kinds of view a [LoadingStateView] switches between; TITLE is the header above them.
 */
enum class ViewType {
    TITLE, LOADING, CONTENT, ERROR, EMPTY
}
