package com.belvivia.moss.base.util

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.hjq.toast.Toaster

/**
 * Runs the retry callback first, then shows the network error toast, so the toast always follows
 * whatever the callback does.
 */
class DownloadErrorHandler(private val onRetry: () -> Unit) {

    /**
     * Runs the callback and shows the network error toast
     */
    operator fun invoke() {
        onRetry.invoke()
        Toaster.show(R.string.toast_network_error)
    }
}
