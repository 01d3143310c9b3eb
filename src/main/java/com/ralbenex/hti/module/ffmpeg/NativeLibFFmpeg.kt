/*
 * Loads the native library when the class is first initialized, and each new instance runs native
 * init with debug off. play passes a video path and callback to native code, which reports the
 * status codes defined in the companion and delivers ARGB frames.
 */
package com.ralbenex.hti.module.ffmpeg

import android.text.TextUtils

class NativeLibFFmpeg {

    companion object {
        init {
            System.loadLibrary("_module_ffmpeg")
        }
        /* 播放成功*/
        const val FPLAYER_SUCCESS = 0
        /* 初始化失败 */
        const val ERROR_INIT_FAILED = 1
        /* 地址无效 */
        const val ERROR_INVALID_ADDRESS = 2
        /* 缺少参数 */
        const val ERROR_MISS_PARAM = 3
        /* 初始化播放器失败 */
        const val ERROR_FPLAYER_INIT_FAILED = 4
        /* 播放错误 */
        const val ERROR_FPLAYER_PLAY_FAILED = 5
        /* 播放结束 */
        const val FPLAYER_END = 6

    }

    init {
        init(false)
    }

    fun play(path: String, callback: OnFFmpegCallback?): Boolean {
        // Returns false without reaching native code when the path is empty or the callback is
        // null.
        if (TextUtils.isEmpty(path) || callback == null) return false
        return playVideo(path, callback)
    }

    private external fun init(isDebug: Boolean): Boolean

    private external fun playVideo(path: String, callback: OnFFmpegCallback): Boolean

    external fun release()
}
