/*
 * Names three connection states: Connecting, Connected and Unconnected.
 */
package com.lorvono.center.a22x

enum class CmdState {
    Connecting,
    Connected,
    Unconnected
}
