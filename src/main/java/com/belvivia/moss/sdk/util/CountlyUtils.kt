/*
 * Forwards activity lifecycle calls, events, breadcrumbs and handled exceptions to the shared
 * Countly instance, each on a background IO coroutine so the caller returns at once. Every
 * forwarding call first goes through getInstance and silently drops its work if Countly isn't
 * initialized yet. Exceptions thrown inside these coroutines are recorded in Crashlytics instead
 * of reaching the caller.
 */
package com.belvivia.moss.sdk.util

import android.app.Activity
import android.content.res.Configuration
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ly.count.android.sdk.Countly

object CountlyUtils {

    private val exceptionHandler = CoroutineExceptionHandler { _, e ->
        Firebase.crashlytics.recordException(e)
    }

    /**
     * Coroutines launched on the IO pool may run concurrently, so two forwarded calls aren't
     * guaranteed to reach Countly in call order.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO + exceptionHandler)

    fun activityOnConfigurationChanged(newConfig: Configuration) {
        ioScope.launch {
            getInstance()?.onConfigurationChanged(newConfig)
        }
    }

    fun activityOnStart(activity: Activity) {
        ioScope.launch {
            getInstance()?.onStart(activity)
        }
    }

    fun activityOnStop() {
        ioScope.launch {
            getInstance()?.onStop()
        }
    }

    fun addCrashBreadcrumb(record: String) {
        ioScope.launch {
            getInstance()?.crashes()?.addCrashBreadcrumb(record)
        }
    }

    /**
     * Returns null until Countly reports itself initialized, which turns each caller's ?. chain
     * into a no-op before setup.
     */
    fun getInstance(): Countly? {
        return if (Countly.sharedInstance().isInitialized) {
            Countly.sharedInstance()
        } else {
            null
        }
    }

    fun recordEvent(key: String, map: Map<String, Any>) {
        ioScope.launch {
            getInstance()?.events()?.recordEvent(key, map)
        }
    }

    fun recordHandledException(e: Throwable) {
        ioScope.launch {
            getInstance()?.crashes()?.recordHandledException(e)
        }
    }

}
