/*
 * Handles a failed deletion by showing the network error toast; the exception's details are
 * ignored.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.hjq.toast.Toaster

class DeleteMomentsErrorHandler {
    suspend operator fun invoke(e: ApiHttpException){
        Toaster.show(R.string.toast_network_error)
    }
}
