/*
 * Mutable toolbar colors, each a color resource ID, with separate values for state icons and text.
 * BasicConfig keeps one shared instance.
 */
package com.ralbenex.hti.module.basic2

data class ToolbarTheme(
    var iconColor: Int = R.color.module_basic_toolbar_icon,
    var textColor: Int = R.color.module_basic_toolbar_text,
    var stateIconColor: Int = R.color.module_basic_toolbar_state_icon,
    var stateTextColor: Int = R.color.module_basic_toolbar_state_text,
    var backgroundColor: Int = R.color.module_basic_toolbar_background,
)
