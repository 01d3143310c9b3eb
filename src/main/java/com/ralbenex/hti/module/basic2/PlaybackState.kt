/*
 * Lists the player states passed to OnPlaybackState, from Buffering to Error.
 */
package com.ralbenex.hti.module.basic2

enum class PlaybackState {
    Buffering, Ready, Paused, Ended, Error,
}
