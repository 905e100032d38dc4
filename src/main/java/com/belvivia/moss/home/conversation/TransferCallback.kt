/*
 * Router callback that dismisses the chat's loading dialog on success, error or cancel. onEvent is
 * left empty, so only those three end callbacks close the dialog.
 */
package com.belvivia.moss.home.conversation

import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

/**
 * Route callback of the transfer screen opened from the chat: hides the loading shown before
 * routing, whether the route succeeds, fails or is cancelled.
 */
class TransferCallback(private val fragment: ConversationFragment) : Callback {
    override fun onSuccess(result: RouterResult) {
        fragment.dismissDialog()
    }

    override fun onError(errorResult: RouterErrorResult) {
        fragment.dismissDialog()
    }

    override fun onCancel(request: RouterRequest?) {
        fragment.dismissDialog()
    }

    override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
    }
}
