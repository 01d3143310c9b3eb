/*
 * Receives each PlaybackState change, and as a fun interface it accepts a lambda.
 */
package com.ralbenex.hti.module.basic2

fun interface OnPlaybackState {
    fun onStateChanged(state: PlaybackState)
}
