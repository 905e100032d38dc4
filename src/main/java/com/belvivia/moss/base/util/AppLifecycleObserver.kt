/*
 * Tracks whether the app process is in the foreground and tells each registered listener when that
 * changes; the object registers itself with the process lifecycle when first used.
 */
package com.belvivia.moss.base.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AppLifecycleObserver : DefaultLifecycleObserver {
    var isForeground = ForegroundStateChecker.check()
    val listeners = mutableSetOf<LifecycleListener>()

    init {
        // Lifecycle observers must be added on the main thread, so registration is posted to the
        // main dispatcher; until it runs, isForeground keeps the checker's value.
        MainScope().launch {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this@AppLifecycleObserver)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        isForeground = true
        L.i("AppLifecycleObserver App moved to foreground")
        listeners.forEach { it.onForeground() }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        isForeground = false
        L.i("AppLifecycleObserver App moved to background")
        listeners.forEach { it.onBackground() }
    }

    interface LifecycleListener {
        fun onForeground() {}
        fun onBackground() {}
    }
}
