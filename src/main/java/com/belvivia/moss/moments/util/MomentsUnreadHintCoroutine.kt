/*
 * Runs the moments interaction read task on SuspendRunner, writes the resulting count and the
 * first author's pubkey into the shared momentsUnread object, then posts that object as a sticky
 * event.
 */
package com.belvivia.moss.moments.util

import app.moments.data.MomentsConfig2
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.repo.SuspendRunner

/**
 * Refreshes the moments unread counter and posts it as a sticky event.
 */
suspend fun notifyUnreadHint() {
    // A null result sets unread to 0 and pubkey to null.
    val listInteractions = SuspendRunner.awaitTask(MomentsLazyLoader(0)) as List<MomentsInteraction>?
    MomentsConfig2.momentsUnread.unread = listInteractions?.size ?: 0
    MomentsConfig2.momentsUnread.pubkey = listInteractions?.firstOrNull()?.authorPubkey
    CoroutineEventBus.postSticky(MomentsConfig2.momentsUnread)
}
