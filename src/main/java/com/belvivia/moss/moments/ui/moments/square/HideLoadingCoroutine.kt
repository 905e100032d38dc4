/*
 * Hides the page's loading only while the activity is still reachable; otherwise it does nothing.
 */
package com.belvivia.moss.moments.ui.moments.square

import java.lang.ref.WeakReference

internal class HideLoadingCoroutine(
    private val activityRef: WeakReference<MomentsSquareActivity>
) {
    fun invokeSuspend() {
        activityRef.get()?.hideLoading()
    }
}
