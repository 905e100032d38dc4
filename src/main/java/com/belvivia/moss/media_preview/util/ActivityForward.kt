/*
 * Implements the router's Callback, and only onSuccess acts. It sets the result code before
 * finish, so the caller's result handler receives that code.
 */
package com.belvivia.moss.media_preview.util

import android.app.Activity
import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

/**
 * Route callback that closes the calling [activity] with [resultCode] once the next screen has
 * opened; a failed or cancelled route leaves it open.
 */
class ActivityForward(
    private val activity: Activity,
    private val resultCode: Int,
) : Callback {
    override fun onSuccess(result: RouterResult) {
        activity.setResult(resultCode)
        activity.finish()
    }

    /**
     * Errors, cancels and events do nothing: the activity stays open with no result set.
     */
    override fun onError(errorResult: RouterErrorResult) {
    }

    override fun onCancel(request: RouterRequest?) {
    }

    override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
    }
}
