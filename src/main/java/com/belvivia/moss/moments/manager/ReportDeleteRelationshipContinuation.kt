/*
 * Starts a new IO coroutine that asks the server to delete the uids and relationIds entries and
 * only logs the outcome, so the caller gets no result or error.
 */
package com.belvivia.moss.moments.manager

import repository.MomentsRepository
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.MomentsRelationReq
import com.belvivia.moss.sdk.model.req.MomentsRelationship
import com.belvivia.moss.sdk.model.req.RelationshipMethod
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both lists default to empty, so a caller can pass just one; the other is still sent, as an empty
 * list.
 */
internal fun reportDeleteRelationship(
    uids: List<MomentsRelationship> = emptyList(),
    relationIds: List<MomentsRelationship> = emptyList(),
) {
    CoroutineScope(Dispatchers.IO).launch {
        MomentsRepository.postRelations(
            MomentsRelationReq(
                uids,
                relationIds,
                RelationshipMethod.DELETE.method,
            ),
        )
            .catchApiHttpException {
                // Failures are only logged with both lists as JSON; nothing is retried.
                L.e("reportDeleteRelationship error ${uids.toJson()} ${relationIds.toJson()}")
            }
            .collect {
                L.d("reportDeleteRelationship ${uids.toJson()} ${relationIds.toJson()}")
            }
    }
}
