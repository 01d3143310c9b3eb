/*
 * Three thermal states, declared as Prepared, Playing and PlayEnd.
 */
package com.lorvono.center.a22x

enum class ThermalState {
    Prepared,
    Playing,
    PlayEnd
}
