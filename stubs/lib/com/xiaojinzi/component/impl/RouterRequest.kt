// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * One navigation as the interceptors see it: who navigates (context or fragment), the address,
 * the values for the target (bundle, which also holds the address's query) and the Intent flags.
 * requestCode is set when the target is started for a result.
 */
class RouterRequest internal constructor(
    val context: Context?,
    val fragment: Fragment?,
    val uri: Uri,
    val bundle: Bundle,
    val requestCode: Int?,
    val intentFlags: List<Int>,
) {

    val scheme: String? get() = uri.scheme

    val host: String? get() = uri.host

    val path: String? get() = uri.path

    val url: String get() = uri.toString()

    val isForResult: Boolean get() = requestCode != null

    /**
     * The Activity behind the context or the fragment, alive or not.
     */
    val rawActivity: Activity?
        get() = findActivity(context) ?: fragment?.activity

    /**
     * The Activity behind the context or the fragment while it is alive; for a navigation from a
     * non-Activity context, the top alive Activity of the app.
     */
    val aliveActivity: Activity?
        get() {
            val activity = rawActivity
            if (activity != null) {
                return activity.takeUnless { it.isFinishing || it.isDestroyed }
            }
            return ActivityStack.topAliveActivity
        }

    override fun toString(): String = "RouterRequest(url=$url, requestCode=$requestCode)"

    companion object {

        @JvmStatic
        fun findActivity(context: Context?): Activity? {
            var current = context
            while (current != null) {
                if (current is Activity) return current
                current = (current as? ContextWrapper)?.baseContext
            }
            return null
        }

    }

}
