/*
 * Holds only a weak reference to the activity, so a pending request never keeps a closed page
 * alive; the exception's details are not read.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.sdk.net.http.ApiHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

/**
 * updateMomentsSettings 请求失败时的回调：切到主线程隐藏加载并提示网络错误。
 */
internal class ApiErrorCoroutine(
    private val activityRef: WeakReference<MomentsSquareActivity>
) {
    suspend fun invoke(e: ApiHttpException) {
        withContext(Dispatchers.Main) {
            // A new helper is built for each failure; if the activity is already gone, only the
            // toast still appears.
            ShowNetworkErrorCoroutine(activityRef).invokeSuspend()
        }
    }
}
