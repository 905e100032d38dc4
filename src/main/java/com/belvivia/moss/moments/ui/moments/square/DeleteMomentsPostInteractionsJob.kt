/*
 * Deletes a post through the repository and sends the outcome to this package's error handler or
 * event emitter.
 */
package com.belvivia.moss.moments.ui.moments.square

import com.belvivia.moss.base.util.catchApiHttpException
import repository.MomentsRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

class DeleteMomentsPostInteractionsJob(private val postId: String, private val isLike: Boolean, private val userId: String, private val commentId: String) {
    suspend fun run() {
        // flowOn moves only the upstream repository work to IO, so the error handling and event
        // posting run on the caller's dispatcher.
        MomentsRepository.deletePost(postId)
            .flowOn(Dispatchers.IO)
            .catchApiHttpException(DeleteMomentsErrorHandler()::invoke)
            .collect(DeleteMomentsEventEmitter(userId, commentId, postId, isLike))
    }

}
