/*
 * Builds the one detail row for a red packet transaction and puts it into the activity's detail
 * list. Sender and receiver are swapped for refund and timeout types. Both parties are looked up
 * as members of the transaction's group, and the detail goes through convertRedPacketDetail before
 * the adapter is refreshed.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionType
import app.repo.flow.BaseRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo

internal class RedPacketDetailLoader(
    private val detail: TransactionDetail,
    private val activity: TransactionDetailActivity,
) {
    fun load() {
        // 加载红包信息的话
        val (fromPubkey, toPubkey) = if (detail.type != TransactionType.TRANSFER_REFUND.type && detail.type != TransactionType.TRANSFER_TIMEOUT.type) {
            detail.fromPubkey to detail.toPubkey
        } else {
            // A refund or timeout with fromPubkey A and toPubkey B shows B as the sender and A as
            // the receiver.
            detail.toPubkey to detail.fromPubkey
        }

        // Each party gets its name as the group shows it and its profile picture, which the member
        // query reads into alias and nameLatin.
        val fromContact = ContactItemDto().apply {
            pubkey = fromPubkey
            // Nulls become empty strings for the query. A null result leaves name and picture
            // null, with only the pubkey set.
            val member = BaseRepo.runSafely(GroupMemberQuery(GroupMemberRepo.DEFAULT, detail.groupId.orEmpty(), fromPubkey.orEmpty(), 5)) as GroupMember?
            name = member?.alias
            picture = member?.nameLatin
        }

        val toContact = ContactItemDto().apply {
            pubkey = toPubkey
            val member = BaseRepo.runSafely(GroupMemberQuery(GroupMemberRepo.DEFAULT, detail.groupId.orEmpty(), toPubkey.orEmpty(), 5)) as GroupMember?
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
        // The adapter's models are replaced with this single row, and the whole list is redrawn.
        adapter.models = list
        adapter.notifyDataSetChanged()
    }
}
