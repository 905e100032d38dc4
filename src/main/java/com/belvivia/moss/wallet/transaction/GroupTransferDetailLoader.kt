/*
 * Builds the one row shown on the transaction detail screen for a transfer and pushes it into the
 * detail list's adapter. Sender and receiver are put in order first and swapped for refunds and
 * timeouts. A group transfer maps the transaction status onto a transfer status. When the activity
 * has both an invoice number and a group id, that status is written through the transfer
 * repository on the repo dispatcher. Names and pictures then come from group member lookups. For
 * other transfers the contacts come from the contact repository, with a bare pubkey-only contact
 * as the fallback.
 */
package com.belvivia.moss.wallet.transaction

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.GroupMember
import com.belvivia.moss.sdk.nostr.model.TransferStatus
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionStatus
import com.belvivia.moss.wallet.model.TransactionType
import com.belvivia.moss.wallet.model.TransferTransactionDetailData
import app.repo.flow.BaseRepo
import app.repo.flow.ContactRepo
import app.repo.flow.GroupMemberQuery
import app.repo.flow.GroupMemberRepo
import app.repo.flow.RepoHolder
import repo.TransferRepo

internal class GroupTransferDetailLoader(
    private val detail: TransactionDetail,
    private val activity: TransactionDetailActivity,
) {
    /**
     * The member and contact lookups return their results directly on the calling thread. The
     * method ends by changing the adapter, which RecyclerView expects on the main thread.
     */
    fun load() {
        // 退款或超时时收发双方互换
        val (fromPubkey, toPubkey) = if (detail.type != TransactionType.TRANSFER_REFUND.type && detail.type != TransactionType.TRANSFER_TIMEOUT.type) {
            detail.fromPubkey to detail.toPubkey
        } else {
            // Example: a refund with fromPubkey A and toPubkey B shows B as the sender and A as
            // the receiver.
            detail.toPubkey to detail.fromPubkey
        }

        if (detail.isGroupTransaction) {
            val activityInvoiceNo = activity.invoiceNo()
            val activityGroupId = activity.groupId()
            // transferStatus stays null when either activity value is null or empty, or when the
            // status is not one of the four listed. In that case no status is written.
            val transferStatus = detail.status.let { status ->
                if (activityInvoiceNo.isNullOrEmpty() || activityGroupId.isNullOrEmpty()) {
                    return@let null
                }
                when (status) {
                    TransactionStatus.TransactionStatusCompleted.status -> TransferStatus.ACCEPTED
                    TransactionStatus.TransactionStatusTransferWaiting.status -> TransferStatus.PENDING
                    TransactionStatus.TransactionStatusCancelled.status -> TransferStatus.REJECTED
                    TransactionStatus.TransactionStatusTimeout.status -> TransferStatus.EXPIRED
                    else -> null
                }
            }
            transferStatus?.apply {
                // The null guard above has already returned for null values, so these fallbacks
                // only turn the nullable types into String.
                val invoiceNo = activityInvoiceNo ?: ""
                val groupId = activityGroupId ?: ""
                val transferRepo = TransferRepo.instance
                // The write is handed to the repo dispatcher and not awaited, so the detail row
                // below is built without waiting for it. Inside, this@apply is the mapped
                // TransferStatus.
                RepoHolder.dispatcher.execute {
                    transferRepo.updateTransferStatus(groupId, this@apply, invoiceNo)
                }
            }

            // Group transfers take each party's name as the group shows it and its profile
            // picture, which the member query reads into alias and nameLatin.
            val fromContact = ContactItemDto().apply {
                pubkey = fromPubkey
                // The query uses the default member repo, the transaction's group id and the
                // party's pubkey, with empty strings in place of nulls. A null result leaves name
                // and picture null and only the pubkey set.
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

            // The list holds exactly one row. Its models are replaced wholesale, so the whole list
            // is redrawn.
            val detailList = activity.detailList()
            val list = listOf(TransferTransactionDetailData(fromContact, toContact, detail))
            val source = activity.source()
            detailList.walletConfig = RemoteConfigUtils.walletConfig
            detailList.subtitle = source
            val adapter = detailList.adapter
            adapter.models = list
            adapter.notifyDataSetChanged()
        } else {
            // Contacts are looked up by pubkey, with an empty string passed for a null pubkey.
            var fromContact = ContactRepo.instance.getContactItem(fromPubkey.orEmpty())
            var toContact = ContactRepo.instance.getContactItem(toPubkey.orEmpty())

            // A contact that is missing or has no pubkey is replaced by one carrying only the
            // party's pubkey, so both parties are always present in the row.
            if (fromContact == null || fromContact.pubkey.isNullOrEmpty()) {
                fromContact = ContactItemDto().apply {
                    pubkey = fromPubkey
                }
            }
            if (toContact == null || toContact.pubkey.isNullOrEmpty()) {
                toContact = ContactItemDto().apply {
                    pubkey = toPubkey
                }
            }

            val detailList = activity.detailList()
            val list = listOf(TransferTransactionDetailData(fromContact, toContact, detail))
            val source = activity.source()
            detailList.walletConfig = RemoteConfigUtils.walletConfig
            detailList.subtitle = source
            val adapter = detailList.adapter
            adapter.models = list
            adapter.notifyDataSetChanged()
        }
    }
}
