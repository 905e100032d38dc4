/*
 * Runs a deferred action chosen by kind, where only kind 26 does anything: it reports a failed
 * file preview download for a conversation message and clears that message's local path. Any other
 * kind returns without effect.
 */
package androidx.camera.core.impl.utils

import com.appbuild.android.R
import com.belvivia.moss.home.adapter.ConversationMessageAdapter
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.sdk.model.getStr
import app.base.BaseBindingActivity

class s_2(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) :
    Runnable {
    override fun run() {
        when (kind) {
            26 -> {
                run {
                    // These casts throw if target or argument is of another type.
                    val adapter = target as ConversationMessageAdapter
                    val message = argument as FileConversationMessage
                    val baseActivity = adapter.activity
                    // Loading is hidden only when the activity is a BaseBindingActivity.
                    if (baseActivity is BaseBindingActivity<*>) {
                        baseActivity.hideLoading()
                    }
                    com.hjq.toast.Toaster.show(getStr(R.string.file_preview_download_failed))

                    // 清理下载状态
                    message.localPath = null
                    adapter.updateSingleMessage(message)
                }
            }
        }
    }
}
