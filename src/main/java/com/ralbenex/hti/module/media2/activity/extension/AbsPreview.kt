/*
 * Contract for a preview component bound at construction to one media type and mode. Subclasses
 * implement download with progress callbacks, cancelling, deleting, the archive check and
 * archiving, video URL lookup, detail display and sharing for a single MediaInfo. Results come
 * back through callbacks, except for getVideoUrl and fileDetail2, which return them.
 */
package com.ralbenex.hti.module.media2.activity.extension

import android.content.Context
import com.ralbenex.hti.module.media2.MediaInfo
import com.ralbenex.hti.module.media2.MediaMode
import com.ralbenex.hti.module.media2.MediaType

/**
 * 展示组件基类
 */
abstract class AbsPreview(
    type: MediaType,
    mode: MediaMode,
) {
    /**
     * Type and mode are fixed for the object's lifetime; subclasses read them to choose their
     * behaviour.
     */
    protected val mediaType: MediaType = type
    protected val mediaMode: MediaMode = mode

    /**
     * 下载数据
     */
    abstract fun downloadData(data: List<MediaInfo>, callback: (status: String, progress: Int, total: Int, currFileName: String, msg: String) -> Unit)

    /**
     * 取消下载
     */
    abstract fun cancleDownload()

    /**
     * 删除资源
     */
    abstract fun deleteFile(info: MediaInfo, callback: (success: Boolean, code: Int) -> Unit)

    /**
     * 查询资源是否已归档
     */
    abstract fun isArchived(info: MediaInfo, callback: (exist: Boolean) -> Unit)

    /**
     * 资源归档
     */
    abstract fun doArchive(info: MediaInfo, callback: (success: Boolean, errCode: Int) -> Unit)

    /**
     * 获取视频播放地址
     */
    abstract fun getVideoUrl(info: MediaInfo): String

    /**
     * 展示资源详情
     */
    abstract fun fileDetail(context: Context, info: MediaInfo)
    abstract fun fileDetail2(context: Context, info: MediaInfo): MediaInfo

    /**
     * 分享资源
     */
    abstract fun shareFile(context: Context, info: MediaInfo)
}
