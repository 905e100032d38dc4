/*
 * Helpers that unwrap a Context to its Activity, read the theme's action bar size, open this app's
 * settings or notification screen, and ask for a runtime permission either directly or through a
 * reason dialog. The two settings launchers catch and log any Exception from startActivity, so a
 * missing target screen is logged instead of thrown to the caller.
 */
package com.belvivia.moss.base.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.TintTypedArray
import androidx.fragment.app.FragmentActivity
import com.belvivia.moss.sdk.util.L
import app.dialog.permission.PermissionDialog
import app.base.BaseBindingActivity

/**
 * 尝试从上下文中获取 Activity（支持 ContextThemeWrapper）
 */
fun Context.findActivity(): Activity? {
    var currentContext: Context = this
    // Walks the baseContext chain and returns null at the first Context that is neither an
    // Activity nor a ContextWrapper.
    while (currentContext !is Activity) {
        currentContext = if (currentContext is ContextWrapper) {
            currentContext.baseContext
        } else {
            return null
        }
    }
    return currentContext
}

fun FragmentActivity.getActionBarOffset(): Int {
    // getDimensionPixelOffset truncates the pixel value, while getActionBarSize uses
    // getDimensionPixelSize, which rounds; both return 0 when the theme lacks the attribute.
    val a = obtainTintStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    try {
        return a.getDimensionPixelOffset(0, 0)
    } finally {
        // Recycled in finally so the array goes back even when the read throws.
        a.recycle()
    }
}

fun Context.getActionBarSize(): Int {
    val a = this.obtainTintStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
    try {
        return a.getDimensionPixelSize(0, 0)
    } finally {
        a.recycle()
    }
}

fun Context.obtainTintStyledAttributes(attributes: IntArray): TintTypedArray {
    // A null AttributeSet and zero default style and resource mean the value comes only from this
    // context's theme.
    return TintTypedArray.obtainStyledAttributes(this, null, attributes, 0, 0)
}

/**
 * 前往打开应用权限页面
 */
fun Activity.openAppSettings() {
    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
        // A package URI with this app's name selects its own details page.
        data = Uri.fromParts("package", packageName, null)
    }
    try {
        startActivity(intent)
    } catch (e: Exception) {
        L.e(e)
    }
}

/**
 * 打开应用通知页面
 */
fun openNotificationSettings(context: Context) {
    val intent = Intent()
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
    try {
        context.startActivity(intent)
    } catch (e: Exception) {
        L.e(e)
    }
}

fun BaseBindingActivity<*>.requestActivityResult(permission:String, callback: (Boolean) -> Unit) {
    // Each call registers a new launcher; AndroidX throws IllegalStateException when registration
    // happens after the activity is STARTED, so this must run during creation.
    registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        callback.invoke(isGranted)
    }.launch(permission)
}

fun Activity.requestPermissionResult(permissionDescription:Int, permissionCallback: (Boolean) -> Unit){
    val permissionDialog = PermissionDialog(this)
    permissionDialog.showPermissionReason(permissionDescription, callback = permissionCallback)
}
