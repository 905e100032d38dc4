package com.belvivia.moss.moments.spi

import com.belvivia.moss.moments.manager.MomentsRelationManager
import com.belvivia.moss.sdk.model.req.MomentsRelationship
import com.belvivia.moss.sdk.model.req.UserMomentsPreviewReq
import com.belvivia.moss.sdk.model.res.UserMomentsPreview
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import social.MomentsService
import repository.MomentsRepository

@ServiceAnno(MomentsService::class)
class MomentsServiceImpl : MomentsService {
    override fun fetchUserMomentsPreview(pubkey: String): Flow<UserMomentsPreview> {
        MomentsRelationManager.unfollowFriend(pubkey)
        val req = UserMomentsPreviewReq(pubkey)
        return MomentsRepository.fetchUserMomentsPreview(req).flowOn(Dispatchers.IO)
    }

    override fun reportDeleteRelationship(pubkey: String, deleteTime: Long) {
        MomentsRelationManager.syncRelations(listOf(MomentsRelationship(pubkey, deleteTime * 1000)))
    }

    override fun reportBlockRelationship(pubkey: String, deleteTime: Long) {
        MomentsRelationManager.pushRelations(deleteRelations = listOf(MomentsRelationship(pubkey, deleteTime * 1000)))
    }

    override fun removeBlockRelationship(pubkey: String, deleteTime: Long) {
        MomentsRelationManager.syncRelations(deleteRelations = listOf(MomentsRelationship(pubkey, deleteTime * 1000)))
    }

    override fun reportFriendShip(pubkey: String, time: Long) {
        MomentsRelationManager.pushRelations(upsertRelations = listOf(MomentsRelationship(pubkey, time * 1000)))
    }

}
