/*
 * Abstracts a media player that supplies its own view and plays from a Uri, File or URL string. It
 * reports playback state, control visibility and clicks through callbacks.
 */
package com.ralbenex.hti.module.basic2

import android.content.Context
import android.net.Uri
import android.view.View
import java.io.File

interface IPlayer {
    fun init(context: Context)
    fun playerView(): View
    fun isPlaying(): Boolean
    fun play(uri: Uri)
    fun play(file: File)
    fun play(url: String)
    fun pause()
    fun stop()
    fun destroy()
    fun setControlVisible(visible: (Int) -> Unit)
    fun setStateChanged(playbackState: OnPlaybackState)
    fun setPlayerClick(click: () -> Unit)
    fun attachViews()
}
