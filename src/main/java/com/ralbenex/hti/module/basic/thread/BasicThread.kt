/*
 * Thread base class whose sleepMillis helper prints any exception from sleep instead of throwing
 * it.
 */
package com.ralbenex.hti.module.basic.thread

/**
 * 线程基类
 */
open class BasicThread : Thread {

    constructor(name: String) : super(name) {}

    protected fun sleepMillis(millis: Long) {
        try {
            sleep(millis)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
