/*
 * Deletes an item through the repository on the IO dispatcher and passes each result, with the ids
 * and the self flag, to MomentsDeleteResultCollector.
 */
package com.belvivia.moss.moments.ui.moments.details

import com.belvivia.moss.base.util.catchApiHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import repository.MomentsRepository

/**
 * The wrapper below fills these positionally, so its interactionsId becomes postId, isSelf becomes
 * deleteSelf, postId becomes momentsId and authorPubkey becomes authorId.
 */
private class DeleteMomentsPostInteractionsCoroutine(
    private val postId: String,
    private val deleteSelf: Boolean,
    private val momentsId: String,
    private val authorId: String
) {

    suspend operator fun invoke() {
        // flowOn moves only the upstream repository flow onto IO, while collection runs in the
        // caller's context.
        MomentsRepository.deletePost(postId).flowOn(Dispatchers.IO).catchApiHttpException {

        }.collect(
            collector = MomentsDeleteResultCollector(
                momentsId = momentsId,
                authorId = authorId,
                postId = postId,
                deleteSelf = deleteSelf
            )
        )
    }
}

/** Deletes one's like or comment [interactionsId] on [postId] (see DeleteMomentsPostInteractionsCoroutine). */
internal suspend fun deleteMomentsPostInteractionsCoroutine(interactionsId: String, isSelf: Boolean, postId: String, authorPubkey: String) =
    DeleteMomentsPostInteractionsCoroutine(interactionsId, isSelf, postId, authorPubkey).invoke()
