/*
 * Provides a sleep that keeps waiting after interruptions until the whole requested time has
 * passed.
 */
package com.ralbenex.libs.tcp.interfaces.utils

object ThreadUtils {
    /** Sleeps for the given time, continuing with the remaining time when interrupted. */
    fun sleep(mills: Long) {
        var endTime: Long = 0
        var startTime: Long = 0
        var remaining = mills
        while (true) {
            // Both stamps start at zero, so the first pass subtracts nothing and a zero or
            // negative request returns at once; for example, 100 ms interrupted after 30 leaves 70
            // to sleep.
            val elapsed = endTime - startTime
            if (elapsed >= remaining) return
            remaining -= elapsed
            try {
                startTime = System.currentTimeMillis()
                Thread.sleep(remaining)
                endTime = System.currentTimeMillis()
            } catch (e: InterruptedException) {
                endTime = System.currentTimeMillis()
            }
        }
    }
}
