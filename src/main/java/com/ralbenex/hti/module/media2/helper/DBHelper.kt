/*
 * Holds one process-wide Room database stored as files_db.db and hands out its archive DAO.
 */
package com.ralbenex.hti.module.media2.helper

import android.annotation.SuppressLint
import android.content.Context

import androidx.room.Room

import com.ralbenex.hti.module.media2.room.ArchiveDataBase
import com.ralbenex.hti.module.media2.room.ArchiveLocalFileDao

/**
 * DataBase Helper
 */
class DBHelper(context: Context) {
    val DB_NAME = "files_db.db"
    var archiveDataBase: ArchiveDataBase? =
        Room.databaseBuilder(context, ArchiveDataBase::class.java, DB_NAME).build()

    /**
     * Throws if archiveDataBase has been set to null.
     */
    val archiveDao: ArchiveLocalFileDao
        get() = archiveDataBase!!.archiveDao()
    fun onDestory() {
        archiveDataBase?.close()
    }

    companion object {
        // If context is a Application Context, we can ignore the warning
        @SuppressLint("StaticFieldLeak")
        var mInstance: DBHelper? = null
        /**
         * Only the first call creates the instance, so the context passed then is the one the
         * database keeps, and contexts passed in later calls are ignored.
         */
        fun getInstance(context: Context): DBHelper {
            if (mInstance == null)
                synchronized(DBHelper::class) {
                    if (mInstance == null) mInstance = DBHelper(context)
                }
            return mInstance!!
        }
    }

}
