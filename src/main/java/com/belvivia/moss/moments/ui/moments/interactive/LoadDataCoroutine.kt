/*
 * Runs event collection while the activity is at least CREATED, so collection is cancelled when it
 * is destroyed.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import androidx.lifecycle.Lifecycle
import app.moments.ui.InteractiveDividerBinder as DividerBinder
import androidx.lifecycle.repeatOnLifecycle

internal class LoadDataCoroutine(private val activity: MomentsInteractiveActivity, private val holder: DividerBinder) {
        suspend operator fun invoke() {
            // This call returns only after the activity is destroyed.
            activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
                CollectStateCoroutine(activity, holder).invoke()
            }
        }
    }
