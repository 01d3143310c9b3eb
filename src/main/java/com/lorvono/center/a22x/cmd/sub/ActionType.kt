/*
 * Each action's byte value becomes the first payload byte that ActionCMD builds.
 */
package com.lorvono.center.a22x.cmd.sub

enum class ActionType(val value: Byte) {
    RefreshShutter(0x00),
}
