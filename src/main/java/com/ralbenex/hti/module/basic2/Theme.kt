/*
 * Mutable theme setting holding the primary color as a color resource ID.
 */
package com.ralbenex.hti.module.basic2

data class Theme(
    var colorPrimary: Int = R.color.module_basic_primary,//主题主要颜色
)
