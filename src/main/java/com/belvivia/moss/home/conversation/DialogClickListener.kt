/*
 * Handles the resend dialog's buttons: action 0 only dismisses, and any other action resends the
 * dialog's message. File, image, video and voice messages whose plaintext is a local path or
 * content URI are uploaded again first, behind a loading dialog that cannot be cancelled, with
 * ConversationActionCallback(dialog, 3) and a6_2(18, dialog, content) handed to the upload. Every
 * other message goes straight to resendMessage(null), followed by a dismiss that tolerates state
 * loss.
 */
package com.belvivia.moss.home.conversation

import android.net.Uri
import android.view.View
import androidx.compose.runtime.a6_2
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.home.util.ConversationMessageUtils
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import app.ui.LoadingDialog
import java.io.File

class DialogClickListener(dialog: MessageResendDialog, val action: Int) : View.OnClickListener {

    val dialog: MessageResendDialog = dialog

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            else -> {
                val conversation = dialog.conversation
                val msgType = MessageType.Companion.valueOf(conversation?.type)
                if (msgType == MessageType.FILE || msgType == MessageType.IMAGE || msgType == MessageType.VIDEO || msgType == MessageType.VOICE) {
                    val content = dialog.conversation?.plaintext
                    // Null content, or content starting with "http", skips the upload and resends
                    // directly.
                    if (content != null && !content.startsWith("http")) {
                        // A content URI takes its display name, or "" if none is found; any other
                        // string is treated as a path, so "/sdcard/a.jpg" gives the name "a.jpg"
                        // and a URI from FileUtils.
                        val msg = if (content.startsWith("content://")) {
                            val uri = Uri.parse(content)
                            (FileUtils.getDisplayName(uri) ?: "") to uri
                        } else {
                            val file = File(content)
                            file.name to FileUtils.getFileUri(file)
                        }
                        // The loading dialog is created once and reused; with no activity it stays
                        // null, the show calls are skipped, and the upload still starts.
                        if (dialog.loadingDialog == null) {
                            val act = dialog.activity
                            if (act != null) {
                                dialog.loadingDialog = LoadingDialog(act)
                            }
                        }
                        dialog.loadingDialog?.setCanceledOnTouchOutside(false)
                        dialog.loadingDialog?.setCancelable(false)
                        dialog.loadingDialog?.show()
                        ConversationMessageUtils.uploadFileFromUri(dialog.activity, msg.first, msg.second, ConversationActionCallback(dialog, 3), a6_2(18, dialog, content))
                    } else {
                        dialog.resendMessage(null)
                        // Any exception from dismissing is logged and not rethrown, so the resend
                        // already issued still stands.
                        try {
                            dialog.dismissAllowingStateLoss()
                        } catch (e: Exception) {
                            L.e(e)
                        }
                    }
                } else {
                    dialog.resendMessage(null)
                    try {
                        dialog.dismissAllowingStateLoss()
                    } catch (e: Exception) {
                        L.e(e)
                    }
                }
            }
        }
    }
}
