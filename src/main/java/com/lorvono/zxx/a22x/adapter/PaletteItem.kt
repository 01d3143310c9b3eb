/*
 * One palette row: label, drawable icon, byte list, optional typed value and a mutable checked
 * flag.
 */
package com.lorvono.zxx.a22x.adapter

import androidx.annotation.DrawableRes

data class PaletteItem<Type>(
    var isChecked: Boolean = false,
    val name: String = "",
    @DrawableRes val icon: Int = -1,
    val byteArray: List<Byte> = listOf(),
    val type: Type? = null,
)
