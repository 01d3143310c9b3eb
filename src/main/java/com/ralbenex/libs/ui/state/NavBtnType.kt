package com.ralbenex.libs.ui.state

/**
 * What the toolbar shows on its left: an icon, a text, both, or nothing.
 */
enum class NavBtnType {
    ICON, TEXT, ICON_TEXT, NONE
}
