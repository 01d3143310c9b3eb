package com.ralbenex.libs.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.startup.Initializer
import com.tencent.mmkv.MMKV

lateinit var application: Application
    private set

/** The same application, for callers that use the getter name. */
@JvmName("applicationOf")
fun getApplication(): Application = application

private val activities = mutableListOf<Activity>()

/** The most recently created activity that is not destroyed yet. */
val topActivity: Activity get() = activities.last()

@JvmName("topActivityOf")
fun getTopActivity(): Activity = topActivity

fun finishAllActivities() = activities.toList().forEach { it.finish() }

/**
 * Runs first at start (androidx.startup): keeps the application and the activity stack and opens
 * the key-value store.
 */
class AppInitializer : Initializer<Unit> {
    override fun create(context: Context) {
        application = context.applicationContext as Application
        MMKV.initialize(application)
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }

            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
