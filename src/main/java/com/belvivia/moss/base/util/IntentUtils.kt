package com.belvivia.moss.base.util

import android.content.Context
import android.content.Intent

/** Builds an explicit intent: set the target class, then read [IntentBuilder.intent]. */
object IntentUtils {
    open class IntentBuilder {
        val intent = Intent()

        fun setClass(context: Context, cls: Class<*>) {
            intent.setClass(context, cls)
        }
    }

    class Builder : IntentBuilder()
}
