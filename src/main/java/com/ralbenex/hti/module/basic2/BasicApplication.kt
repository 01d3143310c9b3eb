/*
 * Hands subclasses the shared BasicConfig singleton once, in onCreate, after base setup.
 */
package com.ralbenex.hti.module.basic2

import android.app.Application

abstract class BasicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        config(BasicConfig.instance)
    }

    abstract fun config(config: BasicConfig)
}
