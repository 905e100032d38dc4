/*
 * Suspends while collecting RequestDeleteMomentsReply events from the shared event bus, handing
 * each one to a DeleteReplyCollector bound to the activity.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.RequestDeleteMomentsReply

internal suspend fun deleteReplyLoad(activity: MomentsSquareActivity) {
    CoroutineEventBus.instance.observe(RequestDeleteMomentsReply::class)
        .collect(DeleteReplyCollector(activity))
}
