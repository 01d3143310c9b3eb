package com.ralbenex.hti.module.ffmpeg

interface OnFFmpegCallback {

    /**
     * @param code 0: 播放成功；
     *             1: 初始化失败；
     *             2: 无效的播放地址；
     *             3: 缺少播放参数；
     *             4: 初始化播放器失败；
     *             5: 播放错误；
     *             6: 播放结束；
     */
    fun onFFmpegPlayerCode(code: Int)
    fun onFFmpegPlayerFrame(argb32Buffer: ByteArray, width: Int, height: Int)

}
