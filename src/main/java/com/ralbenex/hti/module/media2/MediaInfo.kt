/*
 * Holds one media entry's paths, name, size, time, type, thumbnail and display state. Serializable
 * allows the whole record to be serialized.
 */
package com.ralbenex.hti.module.media2

import java.io.Serializable

/**
 * Every field has a default value. Only size_str, resolution and isChecked can change after
 * construction.
 */
data class MediaInfo(
    val localPath: String = "",
    val path: String = "",
    val name: String = "",
    val size: Double = 0.0,
    var size_str: String = "",
    val unit: String = "",
    val mtime: String = "",
    val type: String = "",
    val thumb: String = "",
    val islocal: Boolean = false,
    var resolution: String = "",
    var isChecked: Boolean = false,
) : Serializable
