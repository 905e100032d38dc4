/*
 * A SyncCheckpoint named red_packet_claim_key, exposed as one shared instance. Its interval is the
 * createdAt of the latest conversation in ConversationRepo.
 */
package com.belvivia.moss.base.manager

import app.repo.flow.ConversationQuery
import app.repo.flow.BaseRepo
import com.belvivia.moss.sdk.model.schema.Conversation
import app.repo.flow.ConversationRepo

internal class RedPacketClaimTimeSetting(
    name: String
): SyncCheckpoint(name) {

    companion object {
        val instance = RedPacketClaimTimeSetting("red_packet_claim_key")
    }

    /**
     * Returns 0 when there is no conversation or when its createdAt is null.
     */
    override fun getInterval(): Long {
        val latest: Conversation? = ConversationRepo.instance.getLatest()

        val createdAt = latest?.createdAt
        return if (createdAt != null) {
            createdAt
        } else {
            0L
        }
    }
}
