/*
 * Records bitmaps supplied by a listener into an H.264 MP4 file, using MediaCodec to encode and
 * MediaMuxer to write. The companion factory picks an encoder and YUV color format, fits the
 * requested size to that encoder's supported ranges, creates the output file, and configures the
 * codec and muxer; any failure yields null. record() sets the volatile flag and starts the thread.
 * run() then repeatedly pulls a frame, scales it, converts ARGB to NV12 or I420 through
 * NativeLibYUV, feeds the encoder, writes its output to the muxer and paces itself to the frame
 * rate. After stopRecord() clears the flag, run() queues end of stream, drains the encoder,
 * releases codec and muxer and hands the file to MediaHelper.saveVideo2File.
 */
package com.ralbenex.hti.module.media.thread

import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import com.ralbenex.hti.module.basic.thread.BasicThread
import com.ralbenex.hti.module.media.Config
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.opencv.extensions.scale
import com.ralbenex.libs.util.logger.d
import com.ralbenex.libs.util.logger.e
import com.ralbenex.libs.yuv.NativeLibYUV
import java.io.File
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale

/**
 * Description: 编码方式逻辑入口 -- 录制视频
 * @param recordWidth  录制宽度
 * @param recordHeight 录制高度
 */
class RecordVideoThread private constructor(
    recordWidth: Int = Config.MEDIA_RESOLUTION.width,
    recordHeight: Int = Config.MEDIA_RESOLUTION.height
) : BasicThread("RecordVideoThread") {

    companion object {
        /**
         * The constructor is private, so this is the only way to get an instance, and every
         * returned instance has an encoder, color format, output file, codec and muxer set up.
         */
        fun create(
            recordWidth: Int = Config.MEDIA_RESOLUTION.width,
            recordHeight: Int = Config.MEDIA_RESOLUTION.height
        ): RecordVideoThread? {
            val recordVideoThread =
                RecordVideoThread(recordWidth = recordWidth, recordHeight = recordHeight)
            // init may change recordWidth and recordHeight, so the final size can differ from the
            // requested one.
            if (!recordVideoThread.init()) {
                return null
            }

            return recordVideoThread
        }
    }

    /**
     * Starts as requested and is rewritten by initVideoSize; every buffer in run is sized from the
     * final value.
     */
    private var recordWidth: Int
    private var recordHeight: Int

    /**
     * While this is false, chooseEncoderAndColorFormat tries software encoders before hardware
     * ones.
     */
    private var isPriorityHWEncoder = false  // 是否优先硬编码
    /**
     * Used both as the codec's KEY_FRAME_RATE and for pacing in run, where 1000 / 25 gives 40 ms
     * per frame.
     */
    private var recordFPS = 25               // 录制帧率

    private var encoderInfo: MediaCodecInfo? = null  // 编解码器
    /**
     * -1 means no format was chosen; produceYUV switches on this value to pick the conversion.
     */
    private var colorFormat = -1                             // 颜色采样格式

    private var nativeLibYUV: NativeLibYUV? = null

    private var recordVideoListener: OnRecordVideoListener? = null
    /**
     * Written by the caller through record and stopRecord and read by the loop on the recording
     * thread, hence volatile.
     */
    @Volatile
    private var isRecord = false
    private var mediaCodec: MediaCodec? = null
    private var mediaMuxer: MediaMuxer? = null
    private var recordVideoFile: String? = null
    /**
     * Stays -1 until the encoder first reports its output format and the track is added.
     */
    private var videoTrack = -1
    /**
     * Cleared once the muxer is started; the end-of-stream and release steps use it to tell
     * whether the muxer was ever started.
     */
    private var needStartMediaMuxer = true   // 是否需要去开启混合器

    init {
        this.recordWidth = recordWidth
        this.recordHeight = recordHeight
    }

    /**
     * 录制视频
     */
    fun record(listener: OnRecordVideoListener?): Boolean {
        // A null listener starts nothing, because there would be no source of frames.
        if (null == listener) {
            return false
        }
        recordVideoListener = listener
        // The flag is set before start() so that the loop in run does not exit at once.
        isRecord = true
        needStartMediaMuxer = true
        start()
        return true
    }

    /**
     * 停止录制
     */
    fun stopRecord() {
        // Only clears the flag. The current loop iteration finishes, then end of stream, release
        // and saving all run on the recording thread.
        isRecord = false
    }

    fun isRecording(): Boolean = isRecord

    override fun run() {
        try {
            // The codec was configured in createMediaCodec and is started here on the recording
            // thread.
            mediaCodec?.start()
            val beginTime = System.currentTimeMillis()
            // Integer division, so with 25 fps each frame gets 40 ms.
            val oneDuration = (1000 / recordFPS).toLong()
            @Suppress("DEPRECATION") val bufferInfo = MediaCodec.BufferInfo()
            // YUV 4:2:0 takes 1.5 bytes per pixel, so 1280x720 gives 1,382,400 bytes; the even
            // size enforced by initVideoSize keeps this exact.
            val yuvData = ByteArray((1.5 * recordWidth * recordHeight).toInt())
            // Four bytes per ARGB_8888 pixel, sized for exactly recordWidth x recordHeight, which
            // is why each bitmap is first scaled to that size.
            val bgraData = ByteBuffer.allocate(recordWidth * recordHeight * 4)
            // Counts samples handed to the muxer; it only serves to give the first queued frame a
            // timestamp of zero.
            var pts = 0L
            // Keeps the last good frame, so a null, empty or recycled frame from the listener
            // makes the previous picture get encoded again.
            var bitmap: Bitmap? = null
            while (isRecord) {
                val curTime = System.currentTimeMillis()
                val frame = recordVideoListener?.onRecordFrame()
                // The frame is copied, so the listener may recycle or reuse its own bitmap after
                // returning it.
                if (null != frame && frame.byteCount > 0 && !frame.isRecycled) {
                    bitmap = frame.copy(Bitmap.Config.ARGB_8888, true)
                } else {
                    // Until a first valid frame arrives, the loop tries again at once without
                    // reaching the pacing sleep.
                    if (null == bitmap) {        // 未初始化的bitmap不录入
                        continue
                    }
                }
                if (null != bitmap && (bitmap.width != recordWidth || bitmap.height != recordHeight)) {
                    bitmap = bitmap.scale(recordWidth, recordHeight)
                }
                // Waits up to 10 ms (10000 µs). A result of -1 means no input buffer was free, and
                // this frame is dropped.
                val index: Int? = mediaCodec?.dequeueInputBuffer(10000)
                if (index != null && index == -1) {
                    continue
                }
                // Rewinding lets each frame be copied from position 0, and array() then exposes
                // the whole backing array to the converter.
                bgraData.rewind()
                bitmap?.copyPixelsToBuffer(bgraData)
                val bgraArr: ByteArray = bgraData.array()
                produceYUV(bgraArr, yuvData)
                val inputBuffer = index?.let { mediaCodec?.getInputBuffer(it) }
                inputBuffer?.clear()
                inputBuffer?.put(yuvData)
                // Presentation time is in microseconds, for example 80 ms after beginTime gives
                // 80000; it is 0 while nothing has been written yet.
                val times: Long =
                    if (pts == 0L) 0 else (System.currentTimeMillis() - beginTime) * 1000
                index?.let { mediaCodec?.queueInputBuffer(it, 0, yuvData.size, times, 0) }

                // At most one output buffer is taken per input frame; the encoder holds any others
                // until the drain after the loop.
                var outputIndex =
                    mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000)
                when (outputIndex) {
                    MediaCodec.INFO_TRY_AGAIN_LATER -> {}
                    // A track can only be added, and the muxer started, once the encoder reports
                    // its real output format, and this happens only once.
                    MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                        if (needStartMediaMuxer) {
                            val newFormat = mediaCodec?.outputFormat
                            videoTrack = newFormat?.let { mediaMuxer?.addTrack(it) } ?: -1
                            mediaMuxer?.start()
                            needStartMediaMuxer = false
                        }
                    }
                    else -> {
                        // The position and limit are set from bufferInfo so that the muxer reads
                        // exactly the encoded bytes of this sample.
                        if (outputIndex != null && outputIndex >= 0) {
                            val encodedData = mediaCodec?.getOutputBuffer(outputIndex)
                            encodedData?.position(bufferInfo.offset)
                            encodedData?.limit(bufferInfo.offset + bufferInfo.size)
                            if (null != encodedData) {
                                try {
                                    mediaMuxer?.writeSampleData(videoTrack, encodedData, bufferInfo)
                                    // Counted only after a successful write; a failed write is
                                    // logged and the buffer is still released below.
                                    pts++
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            } else {
                                pts++
                            }
                            mediaCodec?.releaseOutputBuffer(outputIndex, false)
                        }
                        // The pacing sleep runs only in this branch, not after
                        // INFO_TRY_AGAIN_LATER or a format change; for example, a 15 ms iteration
                        // sleeps 25 ms.
                        try {
                            val costDuration = System.currentTimeMillis() - curTime
                            if (costDuration < oneDuration) {
                                sleep(oneDuration - costDuration)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
            // End of stream: queued, then the frames the encoder still holds are written until it
            // hands the end back.
            try {
                // End of stream is sent only if the muxer was started; otherwise no sample could
                // have been written.
                val eosIndex = mediaCodec?.dequeueInputBuffer(10000) ?: -1
                if (eosIndex >= 0 && !needStartMediaMuxer) {
                    mediaCodec?.queueInputBuffer(eosIndex, 0, 0, (System.currentTimeMillis() - beginTime) * 1000, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                    while (true) {
                        // A null codec ends the drain. Negative results such as try-again or
                        // format changes just poll again.
                        val outputIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000) ?: break
                        if (outputIndex < 0) continue
                        val encodedData = mediaCodec?.getOutputBuffer(outputIndex)
                        if (null != encodedData && bufferInfo.size > 0) mediaMuxer?.writeSampleData(videoTrack, encodedData, bufferInfo)
                        mediaCodec?.releaseOutputBuffer(outputIndex, false)
                        // The drain stops at the buffer that carries the end-of-stream flag.
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) break
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                // MediaMuxer.stop throws on a muxer that was never started, so it is stopped and
                // released only when the muxer was started.
                if (!needStartMediaMuxer) {
                    mediaMuxer?.stop()
                    mediaMuxer?.release()
                    mediaMuxer = null
                }
                mediaCodec?.stop()
                mediaCodec?.release()
                mediaCodec = null
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Runs after the muxer is released, so the MP4 is complete; the result is only logged.
            val result = MediaHelper.saveVideo2File(
                recordVideoFile?.let { File(it) }
            )
            d("结束录制：插入到图库 = $result")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化必要资源
     */
    private fun init(): Boolean {
        // The encoder is chosen first because initVideoSize reads its capabilities, and the file
        // is created before createMediaCodec because the muxer writes to that path.
        if (!chooseEncoderAndColorFormat()) {
            return false
        }
        if (colorFormat == -1 || null == encoderInfo) {
            return false
        }
        if (!initVideoSize()) {
            return false
        }
        recordVideoFile = MediaHelper.getCreateVideoFile()?.absolutePath
        if (recordVideoFile.isNullOrEmpty()) {
            return false
        }
        if (!createMediaCodec()) {
            return false
        }

        // Created last; produceYUV calls it through a safe call.
        nativeLibYUV = NativeLibYUV()
        return true
    }

    /**
     * Converts one frame of recordWidth x recordHeight, from the 4-byte-per-pixel buffer filled by
     * copyPixelsToBuffer into the 1.5-byte-per-pixel layout that the chosen colorFormat needs.
     */
    private fun produceYUV(bgraData: ByteArray, yuvData: ByteArray) {
        // Semi-planar formats get NV12 and planar formats get I420. Any other format leaves yuvData
        // holding its previous contents.
        when (colorFormat) {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                , MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar -> {
                d("ARGB_TO_NV12")
                nativeLibYUV?.argb2nv12(bgraData, yuvData, recordWidth, recordHeight)
            }
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                , MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar -> {
                d("ARGB_TO_I420")
                nativeLibYUV?.argb2i420(bgraData, yuvData, recordWidth, recordHeight)
            }
            // The TI packed semi-planar format gets the same NV12 conversion as the standard
            // semi-planar formats.
            MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar -> {
                d("ARGB_TO_NV12")
                nativeLibYUV?.argb2nv12(bgraData, yuvData, recordWidth, recordHeight)
            }
            else -> {}
        }
    }

    private fun createMediaCodec(): Boolean {
        if (null == encoderInfo || -1 == colorFormat) {
            return false
        }
        val mediaFormat =
            MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, recordWidth, recordHeight)
        mediaFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            colorFormat
        )
        // The bit rate equals the pixel count in bits per second, for example 1280x720 gives
        // 921,600 bps.
        mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, recordWidth * recordHeight)
        mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, recordFPS)
        // Asks for one key frame every second.
        mediaFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1)
        try {
            // The codec is created by the exact name chosen in chooseEncoderAndColorFormat, not by
            // MIME type.
            mediaCodec = encoderInfo?.name?.let { MediaCodec.createByCodecName(it) }
            mediaCodec?.configure(
                mediaFormat,
                null,
                null,
                MediaCodec.CONFIGURE_FLAG_ENCODE
            )
            // The muxer writes an MPEG-4 container at the path created in init.
            mediaMuxer = recordVideoFile?.let { MediaMuxer(it, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4) }
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }
        // Codec errors end up in the catch above, so success here depends only on the muxer having
        // been created.
        return null != mediaMuxer
    }

    /**
     * 根据编解码器所支持的范围去修正视频预期输出的尺寸
     */
    private fun initVideoSize(): Boolean {
        // Zero or negative sizes are rejected before any scaling.
        if (recordWidth * recordHeight <= 0) {
            return false
        }
        if (null == encoderInfo) {
            return false
        }
        val videoCaps = encoderInfo?.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC)?.videoCapabilities
            ?: return false
        val widthRange = videoCaps.supportedWidths
        val heightRange = videoCaps.supportedHeights
        d("编码器：" + encoderInfo?.name + "\n支持宽度范围：" + widthRange + "\n支持高度范围：" + heightRange)
        run {
            // When both sides are too large, the smaller factor is used so that both fit and the
            // aspect ratio is kept. For example, 4000x3000 with upper limits 1920x1088 gives
            // factors 0.48 and about 0.363, so the result is 1450x1088.
            if (recordWidth > widthRange.upper && recordHeight > heightRange.upper) {
                val scaleWidth = widthRange.upper.toFloat() / (recordWidth * 1.0f)
                val scaleHeight = heightRange.upper.toFloat() / (recordHeight * 1.0f)
                if (scaleWidth < scaleHeight) {
                    recordWidth = widthRange.upper
                    recordHeight = (recordHeight * scaleWidth).toInt()
                } else {
                    recordWidth = (recordWidth * scaleHeight).toInt()
                    recordHeight = heightRange.upper
                }
            } else if (recordWidth > widthRange.upper) {
                val scale = widthRange.upper.toFloat() / (recordWidth * 1.0f)
                recordWidth = widthRange.upper
                recordHeight = (recordHeight * scale).toInt()
            } else if (recordHeight > heightRange.upper) {
                val scale = heightRange.upper.toFloat() / (recordHeight * 1.0f)
                recordWidth = (recordWidth * scale).toInt()
                recordHeight = heightRange.upper
            }
        }
        run {
            // When both sides are too small, dividing by the smaller factor brings both up to
            // their lower bounds. For example, 32x16 with lower limits 64x64 gives factors 0.5 and
            // 0.25, so the result is 128x64.
            if (recordWidth < widthRange.lower && recordHeight < heightRange.lower) {
                val scaleWidth: Float = recordWidth / widthRange.lower.toFloat()
                val scaleHeight: Float = recordHeight / heightRange.lower.toFloat()
                if (scaleWidth < scaleHeight) {
                    recordWidth = widthRange.lower
                    recordHeight = (recordHeight / scaleWidth).toInt()
                } else {
                    recordWidth = (recordWidth / scaleHeight).toInt()
                    recordHeight = heightRange.lower
                }
            } else if (recordWidth < widthRange.lower) {
                val scale: Float = recordWidth / widthRange.lower.toFloat()
                recordWidth = widthRange.lower
                recordHeight = (recordHeight / scale).toInt()
            } else if (recordHeight < heightRange.lower) {
                val scale: Float = recordHeight / heightRange.lower.toFloat()
                recordWidth = (recordWidth / scale).toInt()
                recordHeight = heightRange.lower
            }
        }
        // The 4:2:0 chroma planes halve each dimension, so both sides are lowered to even values,
        // for example 811 becomes 810.
        while (recordWidth % 2 != 0) {
            recordWidth--
        }
        while (recordHeight % 2 != 0) {
            recordHeight--
        }
        d("确定最终视频大小：w = $recordWidth --- h = $recordHeight")
        // Fails if the scaling left either side at zero.
        return recordWidth * recordHeight > 0
    }

    /**
     * 选择编码器及yuv采样格式
     */
    private fun chooseEncoderAndColorFormat(): Boolean {
        // REGULAR_CODECS lists only the codecs that are suitable for normal use on this device.
        val codecInfoList: Array<MediaCodecInfo> =
            MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos
        if (codecInfoList.isNullOrEmpty()) {
            e("系统不支持视频编码")
            return false
        }

        // 找到所有支持h264的视频编码器
        val h264CodecList = ArrayList<MediaCodecInfo>()
        for (curCodecInfo in codecInfoList) {
            // The supported MIME types are joined into one string and searched for the AVC type as
            // a substring.
            val types: String = Arrays.toString(curCodecInfo.supportedTypes)
            if (curCodecInfo.isEncoder && types.indexOf(MediaFormat.MIMETYPE_VIDEO_AVC) != -1) {
                h264CodecList.add(curCodecInfo)
            }
        }
        if (h264CodecList.isNullOrEmpty()) {
            e("系统不支持H264编码器")
            return false
        }

        // 按照编码器名称区分硬编码和软编码
        val hardCodecList = ArrayList<MediaCodecInfo>()
        val softCodecList = ArrayList<MediaCodecInfo>()
        for (curCodecInfo in h264CodecList) {
            var colorsFormats: IntArray =
                curCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats
            d("name:" + curCodecInfo.name + " --- 支持采样:" + Arrays.toString(colorsFormats))
            // A codec is added once for each usable format it lists, so it can appear more than
            // once; only the first entry of each list is used.
            for (curColor in colorsFormats) {
                when (curColor) {
                    // 可处理的yuv采样格式
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar,
                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                    MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar -> if (curCodecInfo.name.uppercase(
                            Locale.getDefault()
                        ).startsWith("OMX.GOOGLE")
                    ) { // 软编码
                        softCodecList.add(curCodecInfo)
                    } else { // 硬编码
                        hardCodecList.add(curCodecInfo)
                    }
                    else -> {}
                }
            }
        }

        // 至此，得到所有用于视频编码器并且yuv采样格式可做的编解码列表
        // 在硬编码中找到一个可用编码器
        if (isPriorityHWEncoder && hardCodecList.isNotEmpty()) {
            encoderInfo = hardCodecList[0]
            // Every codec in these lists was added for one of the five formats that getColorFormat
            // checks, so the first entry always returns a format.
            colorFormat = getColorFormat(encoderInfo!!)
            if (colorFormat != -1) {
                d("选择硬编：${encoderInfo?.name} --- yuv采样：$colorFormat")
                return true
            }
        }

        // 如果软编码中找到一个可用编码器
        if (softCodecList.isNotEmpty()) {
            encoderInfo = softCodecList[0]
            colorFormat = getColorFormat(encoderInfo!!)
            if (colorFormat != -1) {
                d("选择软编：${encoderInfo?.name} --- yuv采样：$colorFormat")
                return true
            }
        }

        // 再去硬编中找到一个可用编码器
        if (hardCodecList.isNotEmpty()) {
            encoderInfo = hardCodecList[0]
            colorFormat = getColorFormat(encoderInfo!!)
            if (colorFormat != -1) {
                d("选择硬编：${encoderInfo?.name} --- yuv采样：$colorFormat")
                return true
            }
        }
        e("无法选择硬编或软编")
        return false
    }

    /**
     * 获取编解码器所支持的yuv采样格式，如果不支持返回 -1
     */
    private fun getColorFormat(mediaCodecInfo: MediaCodecInfo?): Int {
        if (null == mediaCodecInfo) {
            return -1
        }
        val colorsFormats: IntArray? =
            mediaCodecInfo.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC).colorFormats
        d("支持采样：" + Arrays.toString(colorsFormats))
        colorsFormats?.let {
            // The int array is boxed into a list so that contains() can be used for the checks
            // below.
            var supportArr: MutableList<Int?> = mutableListOf()
            for (curColor in it) {
                supportArr.add(curColor)
            }
            when {
                supportArr.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) ->
                    return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar
                supportArr.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar) ->
                    return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
                supportArr.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar) ->
                    return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar
                supportArr.contains(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar) ->
                    return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar
                supportArr.contains(MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar) ->
                    return MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar
                else -> {}
            }
        }
        return -1
    }

    /**
     * onRecordFrame is called once per loop iteration on the recording thread; returning null or a
     * recycled bitmap repeats the last frame.
     */
    interface OnRecordVideoListener {

        /**
         * 请添加录制帧数据
         */
        fun onRecordFrame(): Bitmap?
    }
}
