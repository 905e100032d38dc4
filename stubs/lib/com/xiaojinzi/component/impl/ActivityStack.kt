// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The app's created Activities, oldest first, kept from Component.init on.
 */
internal object ActivityStack : Application.ActivityLifecycleCallbacks {

    private val activities = ArrayList<Activity>()

    fun init(application: Application) {
        synchronized(activities) { activities.clear() }
        application.registerActivityLifecycleCallbacks(this)
    }

    val topAliveActivity: Activity?
        get() = synchronized(activities) {
            activities.lastOrNull { !it.isFinishing && !it.isDestroyed }
        }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        synchronized(activities) { activities.add(activity) }
    }

    override fun onActivityDestroyed(activity: Activity) {
        synchronized(activities) { activities.remove(activity) }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

}
