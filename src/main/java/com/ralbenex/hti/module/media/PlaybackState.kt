package com.ralbenex.hti.module.media

/**
 * 播放状态
 * */
enum class PlaybackState {
    /** 缓冲 */
    Buffering,
    /** 准备 */
    Ready,
    /** 暂停 */
    Paused,
    /** 播放结束 */
    Ended,

    /** 播放出错 */
    Error,
}
