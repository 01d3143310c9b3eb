/*
 * Holds a tab's drawable resource, label text and tag, each with an empty default.
 */
package com.ralbenex.hti.module.basic2.view

import androidx.annotation.DrawableRes

class Tab(
    @DrawableRes val img: Int = 0,
    val text: String = "",
    val tag: String = ""
)
