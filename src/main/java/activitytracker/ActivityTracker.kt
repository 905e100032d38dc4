/*
 * Keeps a weak reference to the most recently created or resumed Activity in
 * AppConfig.activityRef, so AppConfig.currentActivity can hand it out without keeping it alive.
 */
package activitytracker

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * 监听Activity生命周期, 记录当前Activity实例
 */
class ActivityTracker : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?
    ) {
        AppConfig.activityRef = WeakReference(activity);
    }

    override fun onActivityStarted(activity: Activity) {}
    /**
     * Resuming also updates the reference, so returning to an older activity makes it current
     * again; once collected, the reference yields null.
     */
    override fun onActivityResumed(activity: Activity) {
        AppConfig.activityRef = WeakReference(activity);
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
