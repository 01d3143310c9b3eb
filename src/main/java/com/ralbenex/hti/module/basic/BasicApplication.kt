/*
 * Application base that, after the platform's own onCreate, hands the shared BasicConfig singleton
 * to the subclass's config hook.
 */
package com.ralbenex.hti.module.basic

import android.app.Application

abstract class BasicApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        config(BasicConfig.instance)
    }

    abstract fun config(config: BasicConfig)
}
