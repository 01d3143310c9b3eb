/*
 * Declares a player: initialise it with a Context, get its View, play a File, Uri or URL string,
 * report state through OnPlaybackState, and pause, stop or destroy it.
 */
package com.ralbenex.hti.module.media

import android.content.Context
import android.net.Uri
import android.view.View
import java.io.File

interface IPlayer {

    fun init(context:Context)
    fun playerView():View
    fun attachViews()
    fun isPlaying():Boolean

    fun play(file: File)
    fun play(uri: Uri)
    fun play(url:String)

    fun setStateChanged(playbackState: OnPlaybackState)
    fun setPlayerClick(click:()->Unit)
    fun pause()
    fun stop()
    fun destroy()
}
