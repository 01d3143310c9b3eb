/*
 * Room database at schema version 1 holding LocalArchiveTable rows, reached only through
 * archiveDao.
 */
package com.ralbenex.hti.module.media2.room

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [ArchiveLocalFileEntity::class], version = 1, exportSchema = false)
abstract class ArchiveDataBase : RoomDatabase(){
    abstract fun archiveDao(): ArchiveLocalFileDao
}
