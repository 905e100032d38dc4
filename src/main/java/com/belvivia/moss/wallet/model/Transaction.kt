/*
 * Models of the wallet's transaction lists, transaction details, red packets and transfer results.
 * Two enums turn the server's type string and status number into label resources. Pages arrive as
 * PageData (page, pageSize, total) or, on the red packet routes, as PageRes with a hasMore flag.
 * TransactionDetail is the full record; convertRedPacketDetail copies its red-packet-relevant
 * fields into RedPacketDetail, which the red packet detail pairs with both users. The @Parcelize
 * classes can be put in intents, as PayOutActivity does with WithdrawInformation.
 */
package com.belvivia.moss.wallet.model

import android.os.Parcelable
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.nostr.model.Event
import kotlinx.parcelize.Parcelize

/** The kinds of wallet transaction, by the server's type string. */
enum class TransactionType(val type: String, val desc: Int) {
    /**
     * type must equal the server's string exactly, since valueOfType compares with ==. desc is the
     * string resource of the label.
     */
    DEPOSIT("deposit", R.string.crypto_wallet_txs_type_deposit),
    WITHDRAW("withdraw", R.string.crypto_wallet_txs_type_withdraw),
    /**
     * A kind of its own, not REFUND. The whole string is matched, so a shared prefix never selects
     * an entry.
     */
    WITHDRAW_REFUND("withdraw_refund", R.string.crypto_wallet_txs_type_withdraw_refund),
    REFUND("refund", R.string.crypto_wallet_txs_type_refund),
    /**
     * This entry and the three after it share the transfer_ prefix but are four separate kinds.
     */
    TRANSFER("transfer", R.string.crypto_wallet_txs_type_transfer),
    TRANSFER_CLAIM("transfer_claim", R.string.crypto_wallet_txs_type_transfer_claim),
    TRANSFER_REFUND("transfer_refund", R.string.crypto_wallet_txs_type_transfer_refund),
    TRANSFER_TIMEOUT("transfer_timeout", R.string.crypto_wallet_txs_type_transfer_timeout),
    /**
     * Like the transfer kinds, the three red_envelope strings are matched as whole strings.
     */
    RED_ENVELOPE("red_envelope", R.string.crypto_wallet_txs_type_red_envelope),
    RED_ENVELOPE_CLAIM("red_envelope_claim", R.string.crypto_wallet_txs_type_red_envelope_claim),
    RED_ENVELOPE_REFUND("red_envelope_refund", R.string.crypto_wallet_txs_type_red_envelope_refund);

    companion object {
        /**
         * Exact, case-sensitive match. null or an unknown string gives null, e.g. "Deposit" gives
         * null and "deposit" gives DEPOSIT.
         */
        fun valueOfType(type: String?): TransactionType? = entries.firstOrNull { it.type == type }
    }
}

/** The states of a wallet transaction, by the server's status number. */
enum class TransactionStatus(val status: Int, val desc: Int) {
    /**
     * status is the server's number and must stay unique, because valueOfStatus returns the first
     * entry that matches.
     */
    TransactionStatusProcessing(0, R.string.crypto_wallet_txs_transfer_status_pending),
    TransactionStatusCompleted(1, R.string.crypto_wallet_txs_status_completed),
    TransactionStatusCancelled(2, R.string.crypto_wallet_txs_status_cancelled),
    TransactionStatusTimeout(3, R.string.crypto_wallet_txs_status_timeout),
    /**
     * 4 is the highest number listed. Any other value has no entry.
     */
    TransactionStatusTransferWaiting(4, R.string.crypto_wallet_txs_status_awaiting);

    companion object {
        /**
         * Searches the entries in order. null or an unknown number, e.g. 5, gives null, so a
         * screen must handle a transaction without a status label.
         */
        fun valueOfStatus(status: Int?): TransactionStatus? = entries.firstOrNull { it.status == status }
    }
}

/** One row of a transaction list. */
data class TransactionItemData(
    val orderId: String? = null,
    val type: String? = null,
    val status: Int? = null,
    val symbol: String? = null,
    val amount: String? = null,
    val fee: String? = null,
    val iconURL: String? = null,
    val fromPubkey: String? = null,
    val toPubkey: String? = null,
    val createdAt: Long? = null,
    val finishedAt: Long? = null,
)

/** A month header of a transaction list; date is a time in that month, in milliseconds. */
data class TransactionDate(val date: Long)

/** One page of a list. */
data class PageData<T>(
    val items: List<T> = emptyList(),
    val page: Int = 1,
    val pageSize: Int = 20,
    val total: Int = 0,
)

/** One page of a list in the form the red packet routes send it. */
data class PageRes<T>(
    val data: List<T>? = null,
    val page: Int = 1,
    val hasMore: Boolean = false,
)

/** A transaction as its detail screen shows it. */
data class TransactionDetail(
    val orderId: String? = null,
    val relationId: String? = null,
    val type: String? = null,
    val status: Int? = null,
    val symbol: String? = null,
    val iconURL: String? = null,
    val amount: String = "0",
    val fee: String? = null,
    val note: String? = null,
    val network: String? = null,
    val toAddress: String? = null,
    val thirdPartyTxId: String? = null,
    val fromPubkey: String? = null,
    val toPubkey: String? = null,
    val groupId: String? = null,
    val isGroupTransaction: Boolean = false,
    val redEnvelopeInfo: RedPacketInfo? = null,
    val createdAt: Long? = null,
    val finishedAt: Long? = null,
) {
    /** The same transaction seen as a red packet order. */
    fun convertRedPacketDetail(): RedPacketDetail = RedPacketDetail(
        orderId = orderId,
        relationId = relationId,
        type = type,
        status = status,
        symbol = symbol,
        amount = amount,
        note = note,
        redEnvelopeInfo = redEnvelopeInfo,
        createdAt = createdAt,
        finishedAt = finishedAt,
    )
}

/** The red packet a transaction belongs to. */
data class RedPacketInfo(
    val redEnvelopeType: String? = null,
    val totalAmount: String? = null,
    val remainingAmount: String? = null,
    val totalCount: Int? = null,
    val remainingCount: Int? = null,
)

/**
 * Filled by TransactionDetail.convertRedPacketDetail field by field, so a field added here is
 * empty until that method copies it. amount defaults to "0", as in TransactionDetail.
 */
data class RedPacketDetail(
    val orderId: String? = null,
    val relationId: String? = null,
    val type: String? = null,
    val status: Int? = null,
    val symbol: String? = null,
    val amount: String = "0",
    val note: String? = null,
    val redEnvelopeInfo: RedPacketInfo? = null,
    val createdAt: Long? = null,
    val finishedAt: Long? = null,
)

/** The first row of a deposit or withdrawal detail. */
data class TransactionCurrencyHeader(
    val detail: TransactionDetail,
    val type: TransactionType?,
    val status: TransactionStatus?,
)

/** A title and value row of a transaction detail; isCopy shows the copy icon. */
data class TransactionNormal(
    val title: Int,
    val content: String,
    val isCopy: Boolean = false,
)

/** A button row of a transaction detail. */
data class TransactionButton(val title: Int)

/** A transfer's detail with both sides. */
data class TransferTransactionDetailData(
    val senderUser: ContactItemDto,
    val receiverUser: ContactItemDto,
    val transfer: TransactionDetail,
)

/** A red packet order's detail with both sides. */
data class RedPacketTransactionDetailData(
    val senderUser: ContactItemDto,
    val receiverUser: ContactItemDto,
    val redPacketDetail: RedPacketDetail,
)

/**
 * What a signed transfer or red packet returns: the transaction and the chat events the server
 * made for it (none for a transfer inside the wallet).
 */
data class TransactionOrder(
    val transactionData: TransactionItemData? = null,
    val event: Event? = null,
    val updateStatusEvent: Event? = null,
)

/** What a withdrawal returns. */
data class WithdrawalOrder(
    val orderId: String? = null,
)

/** The sender's view of a finished transfer. */
@Parcelize
data class TransferSuccessInformation(
    val type: String = "",
    val orderID: String = "",
    val recipientAddress: String = "",
    val finishedAt: Long = 0L,
    val tokenIcon: String = "",
    val asset: String = "",
    val amount: String = "",
    val fee: String = "",
    val internal: Boolean = false,
    val isProcessing: Boolean = false,
) : Parcelable

/** A withdrawal about to be confirmed. */
@Parcelize
data class WithdrawInformation(
    val withdrawAmount: String = "",
    val receivedAmount: String = "",
    val currency: String = "",
    val gas: String = "",
    val withdrawNetwork: String = "",
    val withdrawAddress: String = "",
) : Parcelable

/** A withdrawal that was sent and is being processed. */
@Parcelize
data class WithdrawingInformation(
    val withdrawAmount: String = "",
    val receivedAmount: String = "",
    val currency: String = "",
    val orderId: String = "",
) : Parcelable

/** A transaction type filter choice. */
data class TransactionFilter(
    val title: Int,
    val type: String?,
    var isSelect: Boolean = false,
)

/** A year header of the red packet history; year is a time in that year, in milliseconds. */
data class RedPacketHistoryYear(val year: Long)

/** A user row of a red packet's detail or history. */
data class RedPacketUser(
    val pubkey: String? = null,
    val name: String? = null,
    val picture: String? = null,
    val amount: String? = null,
    val symbol: String? = null,
    val orderId: String? = null,
    val createdAt: Long? = null,
    val isHistory: Boolean = false,
)

/** What opening a red packet gives: the claim order. */
data class RedPacketClaimInfo(
    val orderId: String? = null,
    val amount: String? = null,
    val symbol: String? = null,
)
