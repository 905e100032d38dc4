/*
 * Suspends while collecting the event bus's sticky MomentsUnread stream, handing every value to
 * MomentsUnreadCollector for this activity.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.MomentsUnread

class MomentsUnreadCollector2(private val activity: MomentsSquareActivity) {

    suspend fun run() {
        CoroutineEventBus.instance.observeSticky(MomentsUnread::class).collect(
            MomentsUnreadCollector(activity)
        )
    }
}
