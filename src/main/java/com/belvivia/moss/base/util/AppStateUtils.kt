/*
 * Reports whether the app is in the foreground, using the last value the lifecycle observer
 * recorded.
 */
package com.belvivia.moss.base.util

/** Whether the app is in the foreground, as the process lifecycle last reported. */
object AppStateUtils {
    @JvmStatic
    fun isForeground(): Boolean = AppLifecycleObserver.isForeground
}
