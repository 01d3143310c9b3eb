package com.ralbenex.hti.module.media

/**
 * 媒体类型
 * */
enum class MediaType {
    /** 照片和视频 */
    ALL,
    /** 只照片 */
    PICTURE,
    /** 只视频 */
    VIDEO,

}
