/*
 * onCreate runs once per process and sets things up in order. The context and app key go into
 * AppConfig, then storage, toasts and Firebase start. The env config saved by the last run is
 * applied before the router registers the modules. Finally the relay listener and a process
 * lifecycle observer are hooked up.
 */
package com.belvivia.moss

import com.google.firebase.FirebaseApp
import activitytracker.AppConfig
import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.belvivia.moss.base.manager.AppLifecycleObserver
import com.belvivia.moss.base.observer.MossNostrObservable
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.proxy.EnvConfigManager
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.Component
import com.xiaojinzi.component.Config
import com.xiaojinzi.component.impl.application.ModuleManager
import com.hjq.toast.Toaster
import com.tencent.mmkv.MMKV

/**
 * The application that the manifest names: it sets up what the rest of the app reads at start-up.
 */
class App : Application() {
    /**
     * Starts false, and nothing in onCreate changes it.
     */
    var debugMode: Boolean = false

    override fun onCreate() {
        super.onCreate()
        AppConfig.context = this
        AppConfig.countlyAppKey = getString(R.string.COUNTLY_APP_KEY)
        MMKV.initialize(this)
        Toaster.init(this)
        // Push and crash reports: the served Firebase libraries, set up from strings_firebase.xml.
        FirebaseApp.initializeApp(this)
        // The env config (domains, relays, keys) saved by the last run; see EnvConfigManager.
        EnvConfigManager.loadEnvConfig()?.let { AppConfig.applyEnvConfig(it) }
        initRouter()
        // Relay events reach the app's observers; burn countdowns follow the app's foreground.
        NostrClient.removeListener(MossNostrObservable.nostrListener)
        // Removing the listener first keeps it registered only once, even if it was already added.
        NostrClient.addListener(MossNostrObservable.nostrListener)
        ProcessLifecycleOwner.get().lifecycle.addObserver(AppLifecycleObserver())
    }

    /**
     * The router: every module in the build adds its routes (scheme://host/path), interceptors and
     * services, then its application lifecycles start. A module whose class is not built is skipped.
     */
    private fun initRouter() {
        // The router is configured with the app scheme from resources before any module is
        // registered.
        Component.init(this, Config.with(this).defaultScheme(getString(R.string.APP_SCHEME)).build())
        ModuleManager.registerArr(
            "app", "proxy", "download", "toolkit", "login", "call", "contact", "conversation", "moments", "my",
            "office_account", "wallet",
        )
    }

    companion object {
        /**
         * A shared, process-wide list that starts empty; nothing here adds to it.
         */
        @JvmField
        val items: ArrayList<Any> = ArrayList()
    }
}
