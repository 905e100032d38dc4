package com.belvivia.moss.base.util

import android.content.Context
import android.content.Intent

/**
 * Wraps a plain Intent whose target component is set via setTargetClass.
 */
class ActivityIntents {
    class IntentBuilder {
        @JvmField
        val intent = Intent()

        fun setTargetClass(context: Context, clazz: Class<*>) {
            intent.setClass(context, clazz)
        }

        /** The intent built so far. */
        fun create(): Intent = intent
    }

    /** The same builder under the names the moments screens use. */
    class Builder {
        @JvmField
        val intent = Intent()

        fun setClass(context: Context, clazz: Class<*>) {
            intent.setClass(context, clazz)
        }

        fun setTarget(context: Context, clazz: Class<*>) = setClass(context, clazz)
    }
}
