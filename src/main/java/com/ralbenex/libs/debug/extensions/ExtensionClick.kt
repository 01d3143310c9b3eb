/*
 * Declares a debug helper taking a trigger count, milliseconds and a callback.
 */
package com.ralbenex.libs.debug.extensions

fun fastMultipleClick(triggerCount: Int = 10, longTimeMillis: Long = 1000L, callback: () -> Unit) {
}
