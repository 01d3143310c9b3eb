/*
 * Room generates these blocking calls against LocalArchiveTable, so they must run off the main
 * thread unless the builder allows otherwise.
 */
package com.ralbenex.hti.module.media2.room

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface ArchiveLocalFileDao {

    @Query("SELECT * FROM LocalArchiveTable")
    fun queryAllArchive(): MutableList<ArchiveLocalFileEntity>

    /**
     * Room stores the Boolean as 0 or 1, so this filters on that integer.
     */
    @Query("SELECT * FROM LocalArchiveTable WHERE islocal = :local")
    fun queryArchiveByLocal(local: Boolean): MutableList<ArchiveLocalFileEntity>

    /**
     * fileName is not unique, so several rows can match.
     */
    @Query("SELECT * FROM LocalArchiveTable WHERE fileName= :name")
    fun queryArchiveByName(name: String): MutableList<ArchiveLocalFileEntity>

    /**
     * A row with the same id is replaced; id 0 gets a generated id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertArchive(info: ArchiveLocalFileEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun update(entity: ArchiveLocalFileEntity)

    /**
     * Rows are matched by primary key only.
     */
    @Delete
    fun deleteArchive(entity: ArchiveLocalFileEntity)
}
