/*
 * Shows toasts through the Toaster library, either with a done-icon layout for resource-id text or
 * in the default style for a string resource looked up by name.
 */
package com.belvivia.moss.base.util

import com.app.android.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.L
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import activitytracker.AppConfig
import com.hjq.toast.style.CustomToastStyle

object ToastUtils {

    fun showToastById(resId: Int) {
        Toaster.show(ToastParams().apply {
            text = getStr(resId)
            style = CustomToastStyle(R.layout.layout_toast_done)
        })
    }

    fun showToastByKey(toastKey: String) {
        if (toastKey.isNotEmpty()) {
            val context = AppConfig.getContext()
            // The key is treated as a string resource name and resolved at runtime against the app
            // package.
            val resId = context.resources.getIdentifier(
                toastKey,
                "string",
                context.packageName
            )
            L.d(getStr(resId))
            // This toast uses the library's default style, not the done layout.
            Toaster.show(resId)
        }
    }

    /** The success toast (done icon) with the text of [resId]. */
    fun showSuccess(resId: Int) {
        showToastById(resId)
    }

    /**
     * Shows the universal_save_button text with the done layout.
     */
    fun showSaveSuccessToast() {
        Toaster.show(ToastParams().apply {
            text = getStr(R.string.universal_save_button)
            style = CustomToastStyle(R.layout.layout_toast_done)
        })
    }
}
