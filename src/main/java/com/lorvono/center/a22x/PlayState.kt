/*
 * Three playback states, declared in the order Loading, Playing, PlayEnd.
 */
package com.lorvono.center.a22x

enum class PlayState {
    Loading,
    Playing,
    PlayEnd
}
