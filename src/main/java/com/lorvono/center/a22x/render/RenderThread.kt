/*
 * Runs a render loop on its own thread that turns frame bytes (4 bytes per pixel) into bitmaps and
 * draws them, letterboxed, onto a TextureView. Producers call pushFrame, which stores the frame in
 * the shared renderFrame and clears its isRendered flag. The loop picks up only frames whose flag
 * is cleared and sets it again when done, so one frame is in flight at a time. When isHandle is
 * false, the loop hands each frame to the subclass's handleFrame instead of drawing it.
 * setRenderView swaps the target view under a write lock, while drawing holds the read lock.
 */
package com.lorvono.center.a22x.render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.view.TextureView
import com.lorvono.center.a22x.repo.ConfigRepo
import com.ralbenex.hti.module.basic2.thread.BasicThread
import com.ralbenex.hti.module.media2.helper.MediaHelper
import com.ralbenex.libs.util.logger.LogLevel
import com.ralbenex.libs.util.logger.getSimpleClassName
import com.ralbenex.libs.util.logger.isIgnorable
import com.ralbenex.libs.util.logger.log
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * @description   图像渲染线程
 */
abstract class RenderThread(threadName: String, private val isHandle: Boolean = true) : BasicThread(threadName) {
    protected val renderFrame: RenderFrame = RenderFrame()

    /**
     * Volatile so that writes from stopRender on the caller's thread become visible to the loop in
     * run.
     */
    @Volatile
    private var isRunning = true

    @Volatile
    private var isRendering = true

    /**渲染图像*/
    protected var renderBitmap: Bitmap? = null

    /**渲染图像临时对象*/
    protected var tempBitmap: Bitmap? = null

    /**锁*/
    private val lock: ReadWriteLock = ReentrantReadWriteLock()

    /**渲染 View*/
    @JvmField
    protected var renderView: TextureView? = null

    /**处理原始帧
     *  保证buffer内的数据是原始数据
     */
    abstract fun handleFrame()

    /**开始渲染*/
    fun startRender() {
        start()
    }

    /**停止渲染*/
    fun stopRender() {
        // Both loops end, so the thread finishes instead of spinning in the outer loop.
        isRendering = false
        isRunning = false
    }

    /**获取一帧图片*/
    val oneFrame: Bitmap?
        get() = renderBitmap?.let { it.copy(it.config!!, true) }

    /**获取帧宽高*/
    val frameWidth: Int?
        get() = renderBitmap?.width
    val frameHeight: Int?
        get() = renderBitmap?.height

    /**设置渲染 TextureView*/
    fun setRenderView(renderView: TextureView?) {
        // Takes the write lock, so a view change waits until the frame being drawn under the read
        // lock has been posted.
        lock.writeLock().lock()
        this.renderView = renderView
        lock.writeLock().unlock()
    }

    /**
     * 写入待处理帧数据
     * 调用此方法前，自行通过[RenderFrame.isRendered]判断是否可以写入帧，等于TRUE时才可以写入
     *
     * @param frame      帧数据
     * @param frameWidth 帧宽
     * @param frameHeight帧高
     */
    fun pushFrame(frame: ByteArray?, frameWidth: Int, frameHeight: Int) {
        // A frame is accepted only after the previous one has been consumed; anything else is
        // silently dropped. The size check matches ARGB_8888 at 4 bytes per pixel: a 640x480 frame
        // needs at least 1,228,800 bytes, and a shorter array is rejected here rather than failing
        // in copyPixelsFromBuffer.
        if (renderFrame.isRendered && frame != null && frame.isNotEmpty()
            && frameWidth * frameHeight > 0 && frame.size >= frameWidth * frameHeight * 4
        ) {
            if (renderFrame.width != frameWidth) renderFrame.width = frameWidth
            if (renderFrame.height != frameHeight) renderFrame.height = frameHeight
            // Clearing the flag, once the frame is in place, hands it to the render loop. The array
            // is stored by reference, so the caller must not reuse it until isRendered is true again.
            renderFrame.buffer = ByteArray(0)
            renderFrame.buffer = frame
            renderFrame.isRendered = false

            // Publishes the current frame size to MediaHelper and ConfigRepo, writing each value
            // only when it differs.
            if (MediaHelper.width != renderFrame.width) MediaHelper.width = renderFrame.width
            if (MediaHelper.height != renderFrame.height) MediaHelper.height = renderFrame.height

            if (renderFrame.width != ConfigRepo.mediaWidth) ConfigRepo.mediaWidth = renderFrame.width
            if (renderFrame.height != ConfigRepo.mediaHeight) ConfigRepo.mediaHeight = renderFrame.height
        }
    }

    override fun run() {
        log(
            LogLevel.DEBUG,
            Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.getSimpleClassName() ?: "",
            "run---图像渲染---开始",
            null
        )

        // The loop runs until stopRender clears both flags; an exception in one pass is caught
        // below, so a single bad frame does not end the thread.
        while (isRunning) {
            while (isRendering) {
                try {
                    if (!renderFrame.isRendered && renderFrame.width * renderFrame.height > 0) {
                        // With isHandle false, nothing in this loop sets isRendered, so
                        // handleFrame has to set renderFrame.isRendered to true itself or
                        // pushFrame will never accept another frame.
                        if (isHandle) {
                            val matrix = Matrix()
                            if (ConfigRepo.isRotate) {
                                matrix.postRotate(180f)
                            }

                            // tempBitmap is reused across frames and is recreated only when the
                            // frame size changes.
                            if (tempBitmap == null || tempBitmap!!.width != renderFrame.width || tempBitmap!!.height != renderFrame.height) {
                                tempBitmap = Bitmap.createBitmap(
                                    renderFrame.width,
                                    renderFrame.height,
                                    Bitmap.Config.ARGB_8888
                                )
                            }
                            tempBitmap?.copyPixelsFromBuffer(ByteBuffer.wrap(renderFrame.buffer))

                            // A new bitmap is built on each pass, with the optional 180-degree
                            // rotation applied; a half-turn keeps width and height, so the scaling
                            // below can use the frame size.
                            renderBitmap = Bitmap.createBitmap(
                                tempBitmap!!,
                                0,
                                0,
                                renderFrame.width,
                                renderFrame.height,
                                matrix,
                                true
                            )

                            lock.readLock().lock()
                            try {
                                renderView?.apply {
                                    if (isAvailable) {
                                        // Fits the frame inside the view, keeping its aspect
                                        // ratio, in integer arithmetic. For a 1920x1080 view and a
                                        // 640x480 frame, rH is 1440, which exceeds 1080, so rH
                                        // becomes 1080 and rW stays 1440. For a 1080x1920 view, rH
                                        // is 810 and rW becomes 1080.
                                        var rH = width * renderFrame.height / renderFrame.width
                                        var rW = height * renderFrame.width / renderFrame.height
                                        // 按比例缩放
                                        if (rH > height) {
                                            rH = height
                                        } else {
                                            rW = width
                                        }

                                        val canvas: Canvas? = lockCanvas()
                                        if (canvas != null) {
                                            // Centers the scaled rectangle; in the 1920x1080 case
                                            // above, it spans 240 to 1680 horizontally and covers
                                            // the full height.
                                            val dstRect = Rect(
                                                (width - rW) / 2,
                                                (height - rH) / 2,
                                                (width - rW) / 2 + rW,
                                                (height - rH) / 2 + rH
                                            )

                                            renderBitmap?.apply {
                                                canvas.drawBitmap(this, null, dstRect, null)
                                            }

                                            // Availability is checked again, and the canvas is
                                            // posted only if the view is still available.
                                            if (isAvailable) {
                                                unlockCanvasAndPost(canvas)
                                            }
                                        }
                                    }
                                }
                            } finally {
                                // released even when drawing throws, so setRenderView never waits forever
                                lock.readLock().unlock()
                            }

                            // Hands the frame slot back, so pushFrame accepts the next frame.
                            renderFrame.isRendered = true
                        } else handleFrame()
                    } else {
                        // 延时，避免空转
                        sleepMillis(10)
                    }
                } catch (t: Throwable) {
                    // Frees the slot even on failure, so a frame that cannot be drawn is skipped
                    // rather than blocking pushFrame.
                    renderFrame.isRendered = true
                    t.printStackTrace()
                    log(
                        LogLevel.ERROR,
                        Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.getSimpleClassName() ?: "",
                        "run---图像渲染---异常\n" + t.message,
                        null
                    )
                }
            }
        }

        log(
            LogLevel.DEBUG,
            Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }?.getSimpleClassName() ?: "",
            "run---图像渲染 ---结束",
            null
        )
    }
}
