/*
 * Collects the feedback view model's events into a FeedbackResultCollector while the activity is
 * at least CREATED. repeatOnLifecycle cancels the collection below that state and starts a fresh
 * one when the state is reached again.
 */
package com.belvivia.moss.my.settings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.my.settings.vm.FeedbackVM

internal class FeedbackLoadDataCoroutine(
    val activity: FeedbackActivity
){
    suspend fun invoke(){
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val feedbackState = (activity.viewModel as FeedbackVM).events
            feedbackState.collect(
                FeedbackResultCollector(activity)
            )
        }
    }
}
