/*
 * Resolves the app context and the front activity from AppConfig on every call. It groups the
 * teardown of account-bound state behind one clear, which clearSession and reset simply forward
 * to.
 */
package com.belvivia.moss.base.manager

import android.app.Activity
import android.content.Context
import activitytracker.AppConfig
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.base.observer.PendingRequests

/**
 * The application context and the activity in front, and the state bound to the signed-in
 * account that has to go when the account changes (running account work, pending requests).
 * The relay listeners are not dropped here: RelaySubscribeTask replaces them at each sign-in.
 */
object AppContextHolder {

    /**
     * JvmName gives this getter a name distinct from getContext, which would otherwise clash with
     * the function below on the JVM.
     */
    @get:JvmName("contextValue")
    val context: Context
        get() = AppConfig.appContext

    @JvmStatic
    fun getContext(): Context = context

    /**
     * The activity in front, or the application context when none is known.
     */
    @JvmStatic
    fun get(): Context = currentActivity() ?: context

    @JvmStatic
    fun currentActivity(): Activity? = AppConfig.currentActivity

    /**
     * Drops the account-bound state: the running account work stops and relay error listeners
     * and pending requests are forgotten.
     */
    @JvmStatic
    fun clear() {
        // The account load is cancelled first, so its steps stop before the shared lists are
        // emptied.
        AccountSwitchHolder.reset()
        MossNostrObservable.errorListeners.clear()
        PendingRequests.requests.clear()
    }

    /** Same as [clear]; the name the wallet screens use. */
    @JvmStatic
    fun clearSession() {
        clear()
    }

    /**
     * Starts from clean account-bound state, as clear does.
     */
    @JvmStatic
    fun reset() {
        clear()
    }

    /**
     * Makes the account-bound state ready for the account that just signed in; the account work
     * its sign-in started (the login history sync) goes on.
     */
    @JvmStatic
    fun init() {
        // Only current is set here; the scope is left as it is, so a load already running in it is
        // not cancelled.
        AccountSwitchHolder.current = UserProfileManager.getCurrentUser()
    }
}

/** The account-bound state holder under the name some callers use. */
typealias SessionManager = AppContextHolder
