/*
 * Ends the search screen's pick once the routed transfer settles: success, error and cancel each
 * call finishSelection on the activity the callback was built with.
 */
package com.belvivia.moss.search

import com.xiaojinzi.component.impl.Callback
import com.xiaojinzi.component.impl.RouterErrorResult
import com.xiaojinzi.component.impl.RouterRequest
import com.xiaojinzi.component.impl.RouterResult

/**
 * Route callback of the transfer opened from a search pick: success, error and cancel all end
 * the search, so the screen is never left waiting on the route.
 */
class SearchRouteCallback(private val activity: SearchActivity) : Callback {

    override fun onSuccess(result: RouterResult) {
        activity.finishSelection()
    }

    override fun onError(errorResult: RouterErrorResult) {
        activity.finishSelection()
    }

    override fun onCancel(request: RouterRequest?) {
        activity.finishSelection()
    }

    /**
     * Progress events change nothing; only the three outcomes above end the selection.
     */
    override fun onEvent(result: RouterResult?, errorResult: RouterErrorResult?) {
    }
}
