/*
 * Copies text to the system clipboard and checks the write by reading the clip back. If the read
 * returns null, or its first item does not equal the copied value, it shows a dialog on the
 * current AppCompatActivity. When the read matches, it runs the success callback or shows a
 * default toast. The dialog's result is routed through AlertDialogResultListener, which opens app
 * settings when the positive button is chosen.
 */
package com.belvivia.moss.base.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import activitytracker.AppConfig
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.getStr
import com.hjq.toast.Toaster

object ClipboardUtils {


    /**
     * 复制到剪贴板
     * @param value         要复制的文本内容
     * @param success       回调
     *
     */
    fun copyToClipboard(value:CharSequence,success: (() -> Unit)?) {
        val clipboard = AppConfig.application().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("key", value)
        clipboard.setPrimaryClip(clip)
        // Reading back is the only check that the write took effect; a null or differing clip is
        // treated as the clipboard being blocked.
        val clipboard2: ClipData? = clipboard.getPrimaryClip()

        if (clipboard2== null) {
            if (AppContextHolder.currentActivity() is AppCompatActivity) {
                showClipboardPermissionDialog()
            }
        }else if ((clipboard2.itemCount > 0 )){
            if (clipboard2.getItemAt(0).coerceToText(AppConfig.application()) != value){
                showClipboardPermissionDialog()
            }else{
                if (success != null) {
                    success.invoke()
                } else {
                    Toaster.show(getStr(R.string.toast_copy_success))
                }
            }
        }
    }
fun showClipboardPermissionDialog(){
    val activity =
        AppContextHolder.currentActivity() as? AppCompatActivity
            ?: return

    // The listener is registered before the dialog is shown and is tied to the activity's
    // lifecycle; registering again under the same key replaces the earlier listener.
    activity.supportFragmentManager
        .setFragmentResultListener(
            "alert_dialog_request_key",
            activity,
            AlertDialogResultListener(activity)
        )
    val dialog =
        AlertDialogFragment
            .newInstanceDefaults(
                R.string.universal_permission_clipboard_popup_title,
                R.string.universal_permission_clipboard_popup_content,
                R.string.universal_cancel_button,
                R.string.scan_qr_code_camera_of_button
            )

    dialog.show(
        activity.supportFragmentManager,
        "AlertDialogFragment"
    )
}
}
