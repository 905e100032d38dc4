/*
 * Sets the activity's callStartTime to the milliseconds since invoke began, about once a second,
 * until the receiver scope is cancelled.
 */
package com.belvivia.moss.call

import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.sdk.util.TimeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class TimerLoopCoroutine(private val activity: ConversationCallActivity) {
    suspend operator fun CoroutineScope.invoke() {
        val startedAt = System.currentTimeMillis()

        while (isActive) {
            activity.callStartTime = System.currentTimeMillis() - startedAt
            delay(1000)
            // The text update is posted to lifecycleScope and formats the elapsed value stored
            // before the delay.
            activity.lifecycleScope.launch {
                activity.binding.timerText.text = TimeUtils.formatMilliseconds(activity.callStartTime)
            }
        }
    }
}
