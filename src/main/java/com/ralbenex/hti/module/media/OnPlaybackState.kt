/*
 * Listener that receives PlaybackState values from a player.
 */
package com.ralbenex.hti.module.media

interface OnPlaybackState {
    fun onStateChanged(state: PlaybackState)
}
