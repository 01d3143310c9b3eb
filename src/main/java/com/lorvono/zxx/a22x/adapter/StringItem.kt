/*
 * One text row: label, byte list, optional typed value and checked flag.
 */
package com.lorvono.zxx.a22x.adapter

data class StringItem<Type>(
    var isChecked: Boolean = false,
    val name: String = "",
    val byteArray: List<Byte> = listOf(),
    val type: Type? = null,
)
