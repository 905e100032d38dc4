/*
 * Router callback that hides the loading spinner shown before navigation, whether the route
 * succeeds, fails or is cancelled.
 */
package com.belvivia.moss.wallet

import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

class WalletServiceRouterCallback(val activity: WalletServiceActivity) : Callback {
    override fun onCancel(request: RouterRequest?) {
        activity.hideLoading()
    }

    override fun onError(errorResult: RouterErrorResult) {
        activity.hideLoading()
    }

    /**
     * Events leave the spinner up; only the three end states hide it.
     */
    override fun onEvent(result: RouterResult?, eventResult: RouterErrorResult?) {

    }

    override fun onSuccess(result: RouterResult) {
        activity.hideLoading()
    }
}
