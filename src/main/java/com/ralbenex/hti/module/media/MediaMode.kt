package com.ralbenex.hti.module.media

/**
 * 媒体模式
 * */
enum class MediaMode {
    /** 只本地 */
    LOCAL,
    /** 远端弹窗 */
    REMOTE_DIALOG,
    /** 远端页面 */
    REMOTE_BROWSE,
}
