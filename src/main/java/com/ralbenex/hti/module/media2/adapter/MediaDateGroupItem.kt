/*
 * Holds one date group: its title, a checked flag, its media items and an optional adapter.
 */
package com.ralbenex.hti.module.media2.adapter

import com.ralbenex.hti.module.media2.MediaInfo

data class MediaDateGroupItem(
    val dateTitle: String = "",
    var isChecked: Boolean = false,
    var childList: MutableList<MediaInfo> = mutableListOf(),
    var adapter: MediaAdapter? = null
)
