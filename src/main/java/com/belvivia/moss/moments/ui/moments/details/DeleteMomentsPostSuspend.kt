/*
 * Passes the post id to RelationshipSyncManager.cancelEventUploads as the event id, with both
 * callbacks left empty.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.moments.manager.RelationshipSyncManager

internal class DeleteMomentsPostSuspend(
    private val postId: String

) {
    suspend fun run() {
        RelationshipSyncManager.cancelEventUploads(
            eventId = postId,
            action = { },
            checkAction = { }
        )
    }
}
