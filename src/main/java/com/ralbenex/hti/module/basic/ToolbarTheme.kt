/*
 * Mutable set of toolbar color resource ids for icons, text, their state variants and background,
 * each with a module default.
 */
package com.ralbenex.hti.module.basic

data class ToolbarTheme(
    var iconColor: Int = R.color.module_basic_toolbar_icon,
    var textColor: Int = R.color.module_basic_toolbar_text,
    var stateIconColor: Int = R.color.module_basic_toolbar_state_icon,
    var stateTextColor: Int = R.color.module_basic_toolbar_state_text,
    var backgroundColor: Int = R.color.module_basic_toolbar_background
)
