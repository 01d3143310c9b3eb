/*
 * Keeps a local archive of MediaInfo records in the Room-backed archive table, keyed by file name.
 * Every function except archiveDelete starts a new Thread for its database work and invokes its
 * callback on that worker thread.
 */
package com.ralbenex.hti.module.media2

import com.ralbenex.hti.module.media2.helper.DBHelper
import com.ralbenex.hti.module.media2.room.ArchiveLocalFileEntity
import com.ralbenex.libs.util.application

/**
 * Copies each stored entity field by field into a MediaInfo, keeping the database order.
 */
fun archiveQueryAll(callback: (List<MediaInfo>) -> Unit) {
    Thread(Runnable {
        val archives = DBHelper.getInstance(application).archiveDao.queryAllArchive()
        val mediaInfoList = mutableListOf<MediaInfo>()
        archives.forEach { entity ->
            val mediaInfo =
                MediaInfo(
                    localPath = entity.localPath,
                    path = entity.path,
                    name = entity.fileName,
                    size = entity.size,
                    size_str = entity.sizeStr,
                    unit = entity.unit,
                    mtime = entity.mtime,
                    type = entity.type,
                    thumb = entity.thumb,
                    islocal = entity.islocal,
                    resolution = entity.resolution
                )
            mediaInfoList.add(mediaInfo)
        }
        callback(mediaInfoList)
    }).start()
}

/**
 * The callback always receives (true, 0) once every item has been processed.
 */
fun archivesDelete(data: List<MediaInfo>, callback: ((Boolean, Int) -> Unit)? = null) {
    Thread(Runnable {
        data?.forEach {
            archiveDelete(it)
        }
        callback?.invoke(true, 0)
    }).start()
}

/**
 * Runs on the caller's thread and removes only the first record whose name matches.
 */
fun archiveDelete(info: MediaInfo) {
    val lists = DBHelper.getInstance(application).archiveDao.queryArchiveByName(info.name)
    if (lists.isNotEmpty()) {
        DBHelper.getInstance(application).archiveDao.deleteArchive(lists[0])
    }
}

fun archiveQueryByName(name: String, callback: (Boolean) -> Unit) {
    Thread(Runnable {
        val list = DBHelper.getInstance(application).archiveDao.queryArchiveByName(name)
        callback(list.isNotEmpty())
    }).start()
}

/**
 * Acts as a toggle. If records with this name exist, all of them are deleted and the callback gets
 * (false, 0); otherwise one new entity is inserted with id 0 and the callback gets (true, 0).
 */
fun archiveInsert(info: MediaInfo, callback: (Boolean, Int) -> Unit) {
    Thread(Runnable {
        val archiveDao = DBHelper.getInstance(application).archiveDao
        val lists = archiveDao.queryArchiveByName(info.name)
        if (lists.isNotEmpty()) {
            lists?.forEach { entity -> archiveDao.deleteArchive(entity) }
            callback(false, 0)
        } else {
            archiveDao.insertArchive(
                ArchiveLocalFileEntity(
                    0, info.name, info.localPath,
                    info.path, info.size, info.size_str, info.unit, info.mtime,
                    info.type, info.thumb, info.islocal, info.resolution
                )
            )
            callback(true, 0)
        }
    }).start()
}
