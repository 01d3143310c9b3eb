/*
 * One popup list entry; only isChecked changes, so the adapter can flip selection in place.
 */
package com.lorvono.center.a22x.adapter

data class PopupWindowItem<Type>(
    var isChecked: Boolean = false,
    val name: String = "",
    val icon: Int = -1,
    val byteArray: List<Byte> = listOf(),
    val type: Type? = null,
)
