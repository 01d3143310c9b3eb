/*
 * Describes one LocalArchiveTable row: file name, localPath and path, numeric size with display
 * text and unit, mtime, type, thumb, resolution and a local flag.
 */
package com.ralbenex.hti.module.media2.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id 0 counts as unset under autoGenerate, so inserting a default entity creates a new row.
 */
@Entity(tableName = "LocalArchiveTable")
data class ArchiveLocalFileEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Int = 0,
    @ColumnInfo(name = "fileName") val fileName: String = "",
    @ColumnInfo(name = "localPath") val localPath: String = "",
    @ColumnInfo(name = "path") val path: String = "",
    @ColumnInfo(name = "size") val size: Double = 0.0,
    @ColumnInfo(name = "sizeStr") val sizeStr: String = "",
    @ColumnInfo(name = "unit") val unit: String = "",
    @ColumnInfo(name = "mtime") val mtime: String = "",
    @ColumnInfo(name = "type") val type: String = "",
    @ColumnInfo(name = "thumb") val thumb: String = "",
    @ColumnInfo(name = "islocal") val islocal: Boolean = true,
    @ColumnInfo(name = "resolution") val resolution: String = ""
)
