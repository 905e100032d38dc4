/*
 * Turns each UiState emitted for a transaction detail into what the detail activity shows: a
 * loading indicator, a load-failed row, or a full detail list. Transfer types and red-envelope
 * types are passed to loadGroupTransferDetail and loadRedPacketDetail, launched in the activity's
 * lifecycle scope and only when a user is logged in. Every other type is built here into a
 * currency header followed by label/value rows. Each Success or Error replaces the adapter's
 * models outright, so the collector keeps no state between emissions.
 */
package com.belvivia.moss.wallet.transaction

import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.TransactionCurrencyHeader
import com.belvivia.moss.wallet.model.TransactionDetail
import com.belvivia.moss.wallet.model.TransactionNormal
import com.belvivia.moss.wallet.model.TransactionStatus
import com.belvivia.moss.wallet.model.TransactionType
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class TransactionDetailCollector<T>(
    private val activity: TransactionDetailActivity,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast ignores T, so the flow must emit UiState values or this throws
        // ClassCastException.
        val uiState = value as UiState<*>
        when (uiState) {
            is UiState.Loading -> activity.showLoading(true)
            is UiState.Success -> {
                activity.hideLoading()
                // Success data on this flow must be a TransactionDetail; any other payload fails
                // the cast.
                val data = uiState.data as TransactionDetail
                // The four transfer types take the group-transfer path. Loading was already hidden
                // above, so with no logged-in user the list simply stays as it was.
                if (data.type == TransactionType.TRANSFER.type ||
                    data.type == TransactionType.TRANSFER_REFUND.type ||
                    data.type == TransactionType.TRANSFER_CLAIM.type ||
                    data.type == TransactionType.TRANSFER_TIMEOUT.type
                ) {
                    val loginUser = UserProfileManager.getCurrentUser()
                    if (loginUser != null) {
                        // Launching rather than calling directly lets emit return, so later states
                        // keep arriving while the detail loads. The job is cancelled with the
                        // activity's lifecycle.
                        activity.lifecycleScope.launch {
                            loadGroupTransferDetail(data, activity)
                        }
                    }
                } else if (data.type == TransactionType.RED_ENVELOPE.type ||
                    data.type == TransactionType.RED_ENVELOPE_CLAIM.type ||
                    data.type == TransactionType.RED_ENVELOPE_REFUND.type
                ) {
                    val loginUser = UserProfileManager.getCurrentUser()
                    if (loginUser != null) {
                        activity.lifecycleScope.launch {
                            loadRedPacketDetail(data, activity)
                        }
                    }
                } else {
                    // Rows are appended in the order they are added below, and that order is the
                    // order the adapter receives them.
                    val items = mutableListOf<TransactionNormal>()
                    // The type lookup can give null for an unknown code, as the txType?.let below
                    // allows. Then no withdraw rows are added, the type label is empty, and the
                    // deposit-network row still appears, because null is neither WITHDRAW nor
                    // WITHDRAW_REFUND.
                    val txStatus = data.status.let { TransactionStatus.valueOfStatus(it) }
                    val txType = data.type.let { TransactionType.valueOfType(it) }

                    if (txType == TransactionType.WITHDRAW) {
                        // Values are joined as number, space, symbol; for example, fee 1.5 with
                        // symbol USDT gives "1.5 USDT".
                        val quantityFee = "${data.fee} ${data.symbol}"
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_withdraw_select_network_sheet_platform_fee,
                                quantityFee,
                            ),
                        )
                        val quantityFee2 = "${data.amount} ${data.symbol}"
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_withdraw_detail_page_received_amt_title,
                                quantityFee2,
                            ),
                        )
                    }

                    val txTypeName = txType?.let { activity.getString(it.desc) } ?: ""
                    items.add(TransactionNormal(R.string.crypto_wallet_txs_list_page_picker_tx_types_title, txTypeName))

                    // Withdrawals show the network and the destination address. Withdraw refunds
                    // show neither. Every other type shows the network under the deposit label.
                    if (txType == TransactionType.WITHDRAW) {
                        val network = data.network ?: ""
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_withdraw_cfm_page_cfm_network_title,
                                network,
                                true,
                            ),
                        )

                        // A null or empty address shows "--", and the third argument is true only
                        // when a real address exists.
                        val withdrawTo = data.toAddress?.takeIf { it.isNotEmpty() } ?: "--"
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_withdraw_cfm_page_withdrawal_addr_title,
                                withdrawTo,
                                !(data.toAddress.isNullOrEmpty()),
                            ),
                        )
                    } else if (txType != TransactionType.WITHDRAW_REFUND) {
                        val network = data.network ?: ""
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_deposit_detail_page_network_left_title,
                                network,
                                true,
                            ),
                        )
                    }

                    // Same placeholder rule as the address: "--" for a null or empty hash, with
                    // the flag set only for a real hash.
                    val hash = data.thirdPartyTxId?.takeIf { it.isNotEmpty() } ?: "--"
                    items.add(
                        TransactionNormal(
                            R.string.crypto_wallet_txs_detail_page_hash_title,
                            hash,
                            !(data.thirdPartyTxId.isNullOrEmpty()),
                        ),
                    )

                    // Refunds label the order id as a refund id. A null orderId shows "--", but
                    // the flag stays true in both branches.
                    if (txType == TransactionType.WITHDRAW_REFUND) {
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_txs_detail_page_refund_id_title,
                                data.orderId ?: "--",
                                true,
                            ),
                        )
                    } else {
                        items.add(
                            TransactionNormal(
                                R.string.crypto_wallet_txs_detail_page_id_title,
                                data.orderId ?: "--",
                                true,
                            ),
                        )
                    }

                    items.add(
                        TransactionNormal(
                            R.string.crypto_wallet_txs_detail_page_time_title,
                            TimeUtils.getYYYYMMDDHHmmByMs(data.createdAt),
                        ),
                    )
                    // The currency header comes first, followed by the detail rows
                    val header = TransactionCurrencyHeader(data, txType, txStatus)
                    // Assigning a new list replaces everything the adapter showed before,
                    // including an earlier error row.
                    val models = mutableListOf<Any>()
                    models.add(header)
                    models.addAll(items)
                    activity.detailList().adapter.models = models
                }
            }

            is UiState.Error -> {
                activity.hideLoading()
                // A failure replaces the whole list with a single empty-state item carrying the
                // generic load-failed message.
                activity.detailList().adapter.models = listOf(EmptyItem(R.string.service_general_load_failed_message))
            }
            else -> {}
        }
    }
}
