/*
 * A name with a mutable check flag that SelStringListAdapter flips in place.
 */
package com.ralbenex.hti.module.media2.adapter

data class StringItem(
    var isChecked: Boolean = false,
    val name: String = ""
)
