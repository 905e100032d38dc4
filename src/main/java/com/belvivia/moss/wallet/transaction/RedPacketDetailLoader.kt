package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionType
import app.repo.flow.GroupMemberRepo

/**
 * Builds the red packet detail row using group member names for both parties.
 */
internal class RedPacketDetailLoader(
    private val detail: TransactionDetail,
    private val activity: TransactionDetailActivity,
) {
    fun load() {
        // 加载红包信息的话
        val (fromPubkey, toPubkey) = if (detail.type != TransactionType.TRANSFER_REFUND.type && detail.type != TransactionType.TRANSFER_TIMEOUT.type) {
            detail.fromPubkey to detail.toPubkey
        } else {
            detail.toPubkey to detail.fromPubkey
        }

        // Contacts come only from group membership. A non-member keeps its pubkey and has no name
        // or picture.
        val fromContact = ContactItemDto().apply {
            pubkey = fromPubkey
            val member = GroupMemberRepo.DEFAULT.queryMember(detail.groupId.orEmpty(), fromPubkey.orEmpty())
            name = member?.alias
            picture = member?.nameLatin
        }

        val toContact = ContactItemDto().apply {
            pubkey = toPubkey
            val member = GroupMemberRepo.DEFAULT.queryMember(detail.groupId.orEmpty(), toPubkey.orEmpty())
            name = member?.alias
            picture = member?.nameLatin
        }

        val detailList = activity.detailList()
        val list = listOf(
            RedPacketTransactionDetailData(
                fromContact,
                toContact,
                detail.convertRedPacketDetail(),
            ),
        )
        val source = activity.source()
        detailList.walletConfig = RemoteConfigUtils.walletConfig
        detailList.subtitle = source
        val adapter = detailList.adapter
        // Replaces the list contents with this single row, then refreshes the whole adapter.
        adapter.models = list
        adapter.notifyDataSetChanged()
    }
}
