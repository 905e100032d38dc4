/*
 * Router callback for the transfer route: success, error and cancel all call finishSelection, so
 * the picker ends whatever the outcome, while onEvent does nothing.
 */
package com.belvivia.moss.contact.select

import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

// Router 路由回调
class SelectContactRouteCallback(private val activity: SelectContactActivity) : Callback {
    
    override fun onSuccess(result: RouterResult) {
        activity.finishSelection()
    }
    
    override fun onError(errorResult: RouterErrorResult) {
        activity.finishSelection()
    }
    
    override fun onCancel(request: RouterRequest?) {
        activity.finishSelection()
    }
    
    override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
    }
}
