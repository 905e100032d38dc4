/*
 * Makes sure one user's self-to-self relationship record exists while its flow is collected. A
 * null emission builds an accepted MOSS relationship whose source and target are both the user's
 * pubkey, stamped with the current time. Its save is then handed to the repo dispatcher under that
 * pubkey.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import activitytracker.AppConfig
import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.RepoHolder
import kotlinx.coroutines.flow.FlowCollector

internal class ContactRelationshipCollector(
    private val user: User
) : FlowCollector<ContactRelationship?> {
    /**
     * Non-null values are ignored. Each null emission schedules another save, so repeated nulls
     * queue repeated saves.
     */
    override suspend fun emit(value: ContactRelationship?) {
        // 根据流中的数据判断是否存在 MOSS 好友关系
        if (value == null) {
            // 如果没有自己与自己的记录，则新建一条
            val self = ContactRelationship().apply {
                sourceKey = user.pubkey
                targetKey = user.pubkey
                type = FriendType.MOSS.value
                state = RelationShipState.ACCEPT.value
                stateTime = AppConfig.currentTime()
            }
            // 将新建的自联关系通过 GroupContactTask 保存到数据库
            RepoHolder.dispatcher.execute { ContactRelationshipRepo.save(self, user.pubkey) }
        }
    }
}
