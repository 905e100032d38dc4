/*
 * A single shared instance forwards a status change to ConversationRepo, keyed by invoice number,
 * as a TransferStatusMessage that carries the status's value.
 */
package repo

import app.repo.flow.ConversationRepo
import com.belvivia.moss.base.manager.updateTransferStatus
import com.belvivia.moss.sdk.nostr.model.TransferStatus
import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage

/**
 * The state of group transfers as their chat messages show it: the message of a transfer
 * (invoiceNo) in a group takes the transfer's new status.
 */
class TransferRepo private constructor() {

    fun updateTransferStatus(groupId: String, status: TransferStatus, invoiceNo: String) {
        // An empty group id or invoice number means no update at all. The group id is only checked
        // here and is not passed on.
        if (groupId.isEmpty() || invoiceNo.isEmpty()) return
        ConversationRepo.instance.updateTransferStatus(invoiceNo, TransferStatusMessage(orderId = invoiceNo, status = status.value))
    }

    companion object {
        val instance = TransferRepo()
    }
}
