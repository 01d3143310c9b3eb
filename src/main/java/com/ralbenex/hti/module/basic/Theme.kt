/*
 * Mutable theme holder whose primary color defaults to a module color resource id.
 */
package com.ralbenex.hti.module.basic

data class Theme(var colorPrimary: Int = R.color.module_basic_primary)
