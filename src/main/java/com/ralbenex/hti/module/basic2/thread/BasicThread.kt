/*
 * Thread subclass giving subclasses a sleep helper that prints any exception instead of
 * propagating it.
 */
package com.ralbenex.hti.module.basic2.thread

open class BasicThread(name: String) : Thread(name) {

    protected fun sleepMillis(millis: Long) {
        try {
            sleep(millis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
