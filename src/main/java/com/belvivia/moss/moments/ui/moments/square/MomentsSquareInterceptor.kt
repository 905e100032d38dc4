/*
 * Holds a route until moment relations have been uploaded, unless a stored flag says they already
 * were. During the upload, it shows a loading dialog on the main thread if the requesting activity
 * supports one, and it always schedules the dialog's dismissal afterwards.
 */
package com.belvivia.moss.moments.ui.moments.square

import app.ui.LoadingDialog
import com.xiaojinzi.component.anno.InterceptorAnno
import com.xiaojinzi.component.impl.RouterInterceptor
import com.xiaojinzi.component.impl.RouterResult
import com.belvivia.moss.moments.manager.MomentsRelationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.base.BaseBindingActivity
import prefs.PreferenceStoreProvider

@InterceptorAnno("moments_square_interceptor")
class MomentsSquareInterceptor : RouterInterceptor {

    override suspend fun intercept(chain: RouterInterceptor.Chain): RouterResult {
        val hasUploadedRelations =
            PreferenceStoreProvider.getStore().getBoolean("fullMomentsRelationUploadedKey", false)
        // Fast path: with the flag set, the request proceeds with no upload and no dialog.
        if (hasUploadedRelations) return chain.proceed(chain.request())

        val activity = chain.request().aliveActivity

        var loadingDialog: LoadingDialog? = null
        var showJob: Job? = null
        // Only a BaseBindingActivity gets a dialog. A null or other activity fails this check.
        if (activity is BaseBindingActivity<*>) {
            showJob = CoroutineScope(Dispatchers.Main).launch {
                loadingDialog = activity.showLoading(true)
            }
        }

        // 等待上传完成
        try {
            // Suspends until the upload finishes. If it throws, the finally block still cleans up
            // and the exception propagates, so chain.proceed is not reached.
            MomentsRelationManager.uploadMomentsRelations()
        } finally {
            // The dialog is assigned inside a separately launched main-thread coroutine, so the
            // dismissal waits for that coroutine to finish (or be cancelled before it runs).
            showJob?.cancel()
            CoroutineScope(Dispatchers.Main).launch {
                showJob?.join()
                loadingDialog?.dismiss()
            }
        }

        return chain.proceed(chain.request())
    }
}
