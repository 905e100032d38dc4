/*
 * Exposes Activity extension helpers as static methods so that Java callers can reach them; each
 * method only forwards its arguments.
 */
package com.belvivia.moss.base.util

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import app.base.BaseBindingActivity

/** The activity helpers of ActivityUtils.kt under the object name that callers use. */
object ActivityUtils {
    @JvmStatic
    fun openAppSettings(activity: Activity) = activity.openAppSettings()

    /** Explains why the permission of [reason] is needed; [callback] gets the user's choice. */
    @JvmStatic
    fun showPermissionDialog(activity: Activity, reason: Int, callback: ((Boolean) -> Any?)?) {
        // The choice from the extension is passed on to callback and its return value is dropped;
        // with a null callback the dialog still shows, but no one is told the answer.
        activity.requestPermissionResult(reason) { callback?.invoke(it) }
    }

    @JvmStatic
    fun getFragmentActionBarSize(activity: FragmentActivity): Int = activity.getActionBarOffset()

    @JvmStatic
    fun getNavigationBarHeight(activity: Activity): Int = SystemBarUtils.getNavigationBarHeight(activity)

    @JvmStatic
    fun requestActivityResult(activity: BaseBindingActivity<*>, permission: String, callback: (Boolean) -> Unit) =
        activity.requestActivityResult(permission, callback)
}
