/*
 * Drives RecordVideoThread with a solid red 64x48 bitmap and checks both ends of its pipeline. An
 * MP4 written after a stop must hold every frame the listener supplied. An encoder offering only
 * the semi-planar YUV420 format must receive U before V. The record helper blocks on join, so the
 * assertions run once the thread has ended or 20 seconds have passed.
 */
package com.ralbenex.hti.module.media

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import com.lorvono.center.a22x.startApp
import com.ralbenex.hti.module.media.thread.RecordVideoThread
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.yuv.NativeLibYUV
import org.jcodec.common.io.NIOUtils
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import stubs.shadows.StandInVideoEncoder
import java.nio.ByteBuffer

/** media's RecordVideoThread: what it hands the encoder and what ends up in the file. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecordVideoThreadTest {
    private val bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }

    /** Records until the listener has handed over [frames] frames, and waits for the file. */
    private fun record(frames: Int) {
        // create returns a nullable thread; !! turns a null into an immediate test failure.
        val thread = RecordVideoThread.create(64, 48)!!
        var count = 0
        thread.record(object : RecordVideoThread.OnRecordVideoListener {
            override fun onRecordFrame(): Bitmap {
                // The stop is requested inside the same callback that still returns a frame, so
                // with frames = 5 the fifth bitmap must reach the file as well.
                if (++count == frames) thread.stopRecord()
                return bitmap
            }
        })
        thread.join(20000)
    }

    @Test
    fun stoppedRecordingKeepsEveryFrame() {
        startApp()
        StandInVideoEncoder.install()
        record(5)
        val video = MediaHelper.queryVideos().single()
        assertEquals(5, MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video)).videoTrack.meta.totalFrames)
    }

    @Test
    fun semiPlanarEncoderGetsUBeforeV() {
        startApp()
        var frame: ByteArray? = null
        val format = MediaFormat().apply {
            setString(MediaFormat.KEY_MIME, MediaFormat.MIMETYPE_VIDEO_AVC)
            setString("size-range", "2x2-1920x1088")
        }
        // This AVC encoder advertises COLOR_FormatYUV420SemiPlanar as its only colour format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.nv12.avc.encoder").setIsEncoder(true)
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420SemiPlanar)).build()).build())
        // Buffers fit one 4:2:0 frame: 64*48 = 3072 luma bytes plus 1536 chroma bytes, 4608 in
        // all. The callback keeps only the first non-empty input buffer.
        ShadowMediaCodec.addEncoder("c2.nv12.avc.encoder", ShadowMediaCodec.CodecConfig(64 * 48 * 3 / 2, 64 * 48 * 3 / 2,
            ShadowMediaCodec.CodecConfig.Codec { input, _ -> if (frame == null && input.hasRemaining()) frame = ByteArray(input.remaining()).also { input.get(it) } }))
        record(1)
        val argb = ByteBuffer.allocate(64 * 48 * 4).also { bitmap.copyPixelsToBuffer(it) }.array()
        // Reference frame: in I420 the U plane starts at 3072 and the V plane 32*24 = 768 bytes
        // later, at 3840. Those two bytes are set against bytes 3072 and 3073 of the captured
        // frame, which differ for red.
        val i420 = ByteArray(64 * 48 * 3 / 2).also { NativeLibYUV().argb2i420(argb, it, 64, 48) }
        // NV12: after the Y plane, U then V for each 2x2 block
        assertEquals(listOf(i420[64 * 48], i420[64 * 48 + 32 * 24]), listOf(frame!![64 * 48], frame!![64 * 48 + 1]))
    }
}
