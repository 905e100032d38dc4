/*
 * Finds the activity behind a context by unwrapping ContextWrapper layers: a theme wrapper around
 * an activity gives that activity, while the application context ends the chain and gives null.
 */
package com.belvivia.moss.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/** The activity this context is, or wraps; null for an application or service context. */
val Context.activity: Activity?
    get() {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
