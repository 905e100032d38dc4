/*
 * Registers the user on their own side. It writes their profile as UserMetadata, then watches the
 * user-to-self relationship and lets ContactRelationshipCollector create that relationship when it
 * is missing.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchDBException
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.UserMetadata
import activitytracker.AppConfig
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.UserMetadataRepo

internal class RelaySubscribeAddSelfCoroutine(
    private val user: User,
) {
    /**
     * invoke stays suspended in collect until the flow completes or the coroutine is cancelled.
     * The profile save is therefore issued before observation starts.
     */
    suspend operator fun invoke() {
        // Each profile field is copied from User, but lastFetchAt is stamped with the current time
        // instead of being taken from the user.
        UserMetadataRepo.instance.saveAsync(
            UserMetadata().apply {
                this.pubkey = user.pubkey
                this.name = user.name
                this.picture = user.picture
                this.displayName = user.displayName
                this.about = user.about
                this.gender = user.gender
                this.location = user.location
                this.website = user.website
                this.banner = user.banner
                this.deleted = user.deleted
                this.createdAt = user.createdAt
                this.lastFetchAt = AppConfig.currentTime()
            }
        )
        // 监听指定用户是否存在MOSS好友关系的Flow
        val flow = ContactRelationshipRepo.observeRelations(
            user.pubkey,
            user.pubkey
        )
            .catchDBException(AddSelfErrorHandler())
        // 收集流中的数据并创建对应的处理器，以在内部处理业务逻辑
        flow.collect(
            collector = ContactRelationshipCollector(user = user)
        )
    }
}
