/*
 * Hides loading if the activity still exists, then shows the network-error toast in every case, so
 * the message appears even after the page has closed.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.hjq.toast.Toaster
import java.lang.ref.WeakReference

internal class ShowNetworkErrorCoroutine(
    private val activityRef: WeakReference<MomentsSquareActivity>
) {
    fun invokeSuspend() {
        activityRef.get()?.hideLoading()
        Toaster.show(R.string.toast_network_error)
    }
}
