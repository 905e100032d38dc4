package com.belvivia.moss

import android.app.Application

/**
 * The application that the manifest names: it sets up what the rest of the app reads at start-up.
 */
class App : Application() {
    var debugMode: Boolean = false

    override fun onCreate() {
        super.onCreate()
    }

    companion object {
        @JvmField
        val items: ArrayList<Any> = ArrayList()
    }
}
