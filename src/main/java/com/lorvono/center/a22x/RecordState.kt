/*
 * Two recording states, Recording and RecordEnd, carrying no data.
 */
package com.lorvono.center.a22x

enum class RecordState {
    Recording,
    RecordEnd
}
