/*
 * Handles an ApiHttpException from posting an interaction by showing a toast chosen by the
 * interaction type passed in as errorCode.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.hjq.toast.Toaster
import com.moss.android.R

internal class InteractionErrorHandler(private val errorCode: Int,
    private val activity: MomentsDetailsActivity,
) : suspend (ApiHttpException) -> Unit {
    override suspend fun invoke(exception: ApiHttpException) {
        // 3002 is a comment; every other interaction is a like
        if (errorCode == 3002) {
            // The activity's onCommentNotSent runs before the toast, while a failed like only
            // shows a toast.
            activity.onCommentNotSent()
            Toaster.show(R.string.moments_detail_comment_not_sent)
        } else {
            Toaster.show(R.string.moments_detail_like_not_sent)
        }
    }
}
