/*
 * Keeps the server's moments relationship lists in step with local contacts. The three public
 * launchers start work on a shared IO scope and return at once. uploadMomentsRelations instead
 * suspends: it reads both contact relation queries for the current user and builds following and
 * blocking lists. It sends them as one UPSERT request and, on success, lets
 * MomentsRelationUploadCollector record that the full upload happened.
 */
package com.belvivia.moss.moments.manager

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.req.MomentsRelationReq
import com.belvivia.moss.sdk.model.req.MomentsRelationship
import com.belvivia.moss.sdk.model.req.RelationshipMethod
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRelationQuery
import app.repo.flow.ContactRelationshipRepo
import repository.MomentsRepository

/**
 * 同步 注册 moments 的 好友关系列表
 *
 *
 */
internal object MomentsRelationManager {
    /**
     * Not tied to any caller's lifecycle, so launched work keeps running after the caller returns.
     */
    private val scope = CoroutineScope(Dispatchers.IO)

    fun syncRelations(upsertRelations: List<MomentsRelationship> = emptyList(), deleteRelations: List<MomentsRelationship> = emptyList()) {
        scope.launch {
            reportDeleteRelationship(upsertRelations, deleteRelations)
        }
    }

    /**
     * 取消关注某个好友
     */
    fun unfollowFriend(friendPubkey: String) {
        scope.launch {
            reportRelationship(friendPubkey)
        }
    }

    fun pushRelations(upsertRelations: List<MomentsRelationship> = emptyList(), deleteRelations: List<MomentsRelationship> = emptyList()) {
        scope.launch {
            reportUpsertRelationship(upsertRelations, deleteRelations)
        }
    }

    suspend fun uploadMomentsRelations() { //全量查询 好友列表 [作者][状态值]，然后给后台
        val self = UserManager.getCurrentUser()
        // With no current user the owner key is null, and it is still passed to both queries.
        val ownerPubkey: String? = self?.pubkey
        val relationList = BaseRepo.runSafely(ContactRelationQuery(ContactRelationshipRepo, ownerPubkey, 0)) as List<ContactRelationship>?
        val followingList = relationList?.map { relation ->
            val followingPubkey = relation.targetKey
            // Drops null targets, the user's own key and relations whose deletion is newer than
            // their state. Equal times are kept: stateTime 50 with deletedTime 50 yields an entry
            // with time 50000.
            if (followingPubkey != null && followingPubkey != ownerPubkey && relation.stateTime >= relation.deletedTime) {
                MomentsRelationship(followingPubkey, relation.stateTime * 1000L)
            } else {
                null
            }
        }?.filterNotNull()

        val relationBlockList = BaseRepo.runSafely(ContactRelationQuery(ContactRelationshipRepo, ownerPubkey, 1)) as List<ContactRelationship>?
        val blockingList = relationBlockList?.map {
            val followingPubkey =  it.targetKey
            // Blocked entries skip the deletion check and use blockedTime, scaled by 1000 in the
            // same way.
            if (followingPubkey != null && followingPubkey != ownerPubkey) {
                MomentsRelationship(followingPubkey, it.blockedTime * 1000L)
            } else {
                null
            }
        }?.filterNotNull()

        // A null query result becomes an empty list, so the request is still sent.
        val momentsReq = MomentsRelationReq(followingList ?: emptyList(), blockingList ?: emptyList(), RelationshipMethod.UPSERT.method)
        MomentsRepository.syncMomentsRelation(momentsReq)
            .catchApiHttpException(::syncFullRelationshipErrorHandler)
            .collect(MomentsRelationUploadCollector)
    }
}
