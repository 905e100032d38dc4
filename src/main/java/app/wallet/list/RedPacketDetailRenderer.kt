/*
 * Fills the red packet transaction detail screen and sets up its list. The static bindDetail first
 * hides the transfer-only rows and picks the packet-type label. It then branches on the
 * transaction type (sent, claimed or refunded); for a sent packet it branches again on status.
 * Each path chooses the title, the status colour and icon, the amount sign and which time rows
 * appear. A type it does not recognise, or an unhandled status on a sent packet, shows a network
 * error toast and finishes the activity. The constructor gives the RecyclerView a linear layout
 * and a BindingAdapter built by TransactionDetailBinder, which receives this renderer and the
 * activity.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView

import com.moss.app.R
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.RedPacketType
import com.belvivia.moss.sdk.model.res.WalletConfig
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionStatus
import com.belvivia.moss.wallet.model.TransactionType
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.belvivia.moss.wallet.databinding.RedPacketDetailBinding

import java.math.BigDecimal
import java.math.MathContext

class RedPacketDetailRenderer(activity: TransactionDetailActivity, recyclerView: RecyclerView) {
    var walletConfig: WalletConfig? = null
    var title: String? = null
    var subtitle: String? = null
    /**
     * Set once in init from the value setup returns.
     */
    val adapter: BindingAdapter

    companion object {
        @JvmStatic
        fun bindDetail(
            detail: RedPacketTransactionDetailData,
            binding: RedPacketDetailBinding,
            activity: TransactionDetailActivity
        ) {
            // The layout has from, to, network and fee rows that no red packet branch uses. They
            // are hidden here, before any branch shows its own rows.
            binding.ivTypeIcon.setImageResource(R.drawable.ic_wallet_red_packet_round)
            ImageUtils.hide(binding.tvFromLabel)
            ImageUtils.hide(binding.tvFrom)
            ImageUtils.hide(binding.tvToLabel)
            ImageUtils.hide(binding.tvTo)
            ImageUtils.hide(binding.tvNetworkLabel)
            ImageUtils.hide(binding.tvNetwork)
            ImageUtils.hide(binding.tvFeeLabel)
            ImageUtils.hide(binding.tvFee)

            val detailInfo = detail.redPacketDetail
            val redPacketInfo = detailInfo.redEnvelopeInfo

            // RANDOM and IDENTICAL both count as group packets. Any other type, or a null
            // redEnvelopeInfo (the safe call yields null), gets the private-packet label.
            if (redPacketInfo?.redEnvelopeType == RedPacketType.RANDOM.type || redPacketInfo?.redEnvelopeType == RedPacketType.IDENTICAL.type) {
                binding.tvPacketType.text = getStr(R.string.crypto_wallet_txs_grp_detail_group_packet_label)
            } else {
                binding.tvPacketType.text = getStr(R.string.crypto_wallet_txs_prp_detail_private_packet_label)
            }
            binding.tvOrderNo.text = detailInfo.orderId

            // Only three transaction types are handled. Any other type falls to the final else,
            // which toasts and closes the screen.
            if (detailInfo.type == TransactionType.RED_ENVELOPE.type) {
                binding.tvOrderNoLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_transaction_order_no_label)
                // Sent packets show a negative amount. For example, amount "10" with symbol "USDT"
                // gives "-10 USDT".
                binding.tvAmount.text = "-" + detailInfo.amount + " " + detailInfo.symbol
                ImageUtils.show(binding.tvNoteLabel)
                ImageUtils.show(binding.tvNote)

                // Timed-out and cancelled packets share the refund layout. Processing, completed
                // and transfer-waiting all show as success. Any other status aborts the screen.
                when (detailInfo.status) {
                    TransactionStatus.TransactionStatusTimeout.status, TransactionStatus.TransactionStatusCancelled.status -> {
                        binding.tvTitle.text = getStr(R.string.crypto_wallet_grp_red_packet_label) + "-" + getStr(R.string.crypto_wallet_grp_history_sent_page_title)
                        binding.viewStatusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                        binding.tvStatus.setTextColor(activity.getColor(R.color.error_5))
                        ImageUtils.setEndDrawable(binding.tvStatus, R.drawable.ic_wallet_transaction_timeout)

                        // Nothing claimed: the whole amount went back
                        if (BigDecimal(redPacketInfo?.remainingAmount.orEmpty().ifEmpty { "0" }, MathContext.UNLIMITED).compareTo(BigDecimal(detailInfo.amount)) == 0) {
                            binding.tvStatus.text = getStr(R.string.crypto_wallet_txs_grp_refunded_full_label)
                            // The text is built by plain concatenation, so amount "5" with symbol
                            // "USDT" ends in "5USDT" with no space.
                            binding.tvRefundAmount.text = getStr(R.string.crypto_wallet_txs_grp_refunded_partial_label) + detailInfo.amount + detailInfo.symbol
                        } else {
                            binding.tvStatus.text = getStr(R.string.crypto_wallet_txs_grp_refunded_partial_status_banner)
                            binding.tvRefundAmount.text = getStr(R.string.crypto_wallet_txs_grp_refunded_partial_label) + redPacketInfo?.remainingAmount + detailInfo.symbol
                        }

                        // The view-original link appears only when the transaction has a non-empty
                        // relationId.
                        if (!detailInfo.relationId.isNullOrEmpty()) {
                            ImageUtils.show(binding.tvViewOriginal)
                        } else {
                            ImageUtils.hide(binding.tvViewOriginal)
                        }

                        binding.tvCreateTimeLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_paid_time_label)
                        // createdAt and finishedAt are millisecond timestamps, formatted by
                        // TimeUtils.
                        binding.tvCreateTime.text = TimeUtils.getYYYYMMDDHHmmByMs(detailInfo.createdAt)
                        binding.tvFinishTimeLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_refund_time_label)
                        binding.tvFinishTime.text = TimeUtils.getYYYYMMDDHHmmByMs(detailInfo.finishedAt)
                        // The refund rows are shown only on this timeout/cancel path; no other
                        // branch in this method shows them.
                        ImageUtils.show(binding.tvRefundLabel)
                        ImageUtils.show(binding.tvRefundAmount)
                    }
                    TransactionStatus.TransactionStatusProcessing.status, TransactionStatus.TransactionStatusCompleted.status, TransactionStatus.TransactionStatusTransferWaiting.status -> {
                        binding.tvTitle.text = getStr(R.string.crypto_wallet_grp_red_packet_label) + "-" + getStr(R.string.crypto_wallet_grp_history_sent_page_title)
                        binding.viewStatusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                        binding.tvStatus.setTextColor(activity.getColor(R.color.brand_7))
                        ImageUtils.setEndDrawable(binding.tvStatus, R.drawable.ic_wallet_tx_detail_complete)
                        binding.tvStatus.text = getStr(R.string.crypto_wallet_cct_pcp_header_text_success)

                        binding.tvCreateTimeLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_paid_time_label)
                        binding.tvCreateTime.text = TimeUtils.getYYYYMMDDHHmmByMs(detailInfo.createdAt)
                        // A sent packet that has not been refunded shows only its paid time, so
                        // the finish-time rows are hidden.
                        ImageUtils.hide(binding.tvFinishTimeLabel)
                        ImageUtils.hide(binding.tvFinishTime)
                    }
                    else -> {
                        // The rows bound above stay as they are; the toast and finish end the
                        // screen instead of showing a partly filled detail.
                        com.hjq.toast.Toaster.show(R.string.toast_network_error)
                        activity.finish()
                    }
                }
            } else if (detailInfo.type == TransactionType.RED_ENVELOPE_CLAIM.type) {
                binding.tvOrderNoLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_transaction_order_no_label)
                // Claims show a positive amount, and the title adds the sender's showName. Claims
                // never read status and always show the received banner.
                binding.tvAmount.text = "+" + detailInfo.amount + " " + detailInfo.symbol
                binding.tvTitle.text = getStr(R.string.crypto_wallet_grp_red_packet_label) + "-" + getStr(R.string.crypto_wallet_cct_from_payer_title) + detail.senderUser.showName
                binding.viewStatusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                binding.tvStatus.setTextColor(activity.getColor(R.color.brand_7))
                ImageUtils.setEndDrawable(binding.tvStatus, R.drawable.ic_wallet_tx_detail_complete)
                binding.tvStatus.text = getStr(R.string.crypto_wallet_txs_grp_received_status_banner)
                // Only the received time is shown for a claim; the create-time rows are hidden
                // just below.
                binding.tvFinishTimeLabel.text = getStr(R.string.crypto_wallet_cct_received_time_title)
                binding.tvFinishTime.text = TimeUtils.getYYYYMMDDHHmmByMs(detailInfo.finishedAt)
                ImageUtils.hide(binding.tvCreateTimeLabel)
                ImageUtils.hide(binding.tvCreateTime)
                ImageUtils.show(binding.tvNoteLabel)
                ImageUtils.show(binding.tvNote)
            } else if (detailInfo.type == TransactionType.RED_ENVELOPE_REFUND.type) {
                // Refunds use the refund order number label. They show the refund time only and
                // hide the packet type rows, which were set earlier in the method.
                binding.tvOrderNoLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_refund_order_no_label)
                binding.tvAmount.text = "+" + detailInfo.amount + " " + detailInfo.symbol
                binding.tvTitle.text = getStr(R.string.crypto_wallet_grp_red_packet_label) + "-" + getStr(R.string.universal_transfer_refund_text)
                binding.viewStatusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                binding.tvStatus.setTextColor(activity.getColor(R.color.error_5))
                ImageUtils.setEndDrawable(binding.tvStatus, R.drawable.ic_wallet_transaction_timeout)
                binding.tvStatus.text = getStr(R.string.crypto_wallet_txs_grp_refunded_partial_label)

                // Unlike the timeout path, this branch also sets the link text before showing the
                // link.
                if (!detailInfo.relationId.isNullOrEmpty()) {
                    binding.tvViewOriginal.text = getStr(R.string.crypto_wallet_txs_refund_detail_view_original)
                    ImageUtils.show(binding.tvViewOriginal)
                } else {
                    ImageUtils.hide(binding.tvViewOriginal)
                }

                binding.tvFinishTimeLabel.text = getStr(R.string.crypto_wallet_txs_grp_detail_refund_time_label)
                binding.tvFinishTime.text = TimeUtils.getYYYYMMDDHHmmByMs(detailInfo.finishedAt)
                ImageUtils.hide(binding.tvCreateTimeLabel)
                ImageUtils.hide(binding.tvCreateTime)
                ImageUtils.hide(binding.tvPacketTypeLabel)
                ImageUtils.hide(binding.tvPacketType)
            } else {
                // Any unrecognised transaction type ends the screen here, after the common rows
                // have been filled.
                com.hjq.toast.Toaster.show(R.string.toast_network_error)
                activity.finish()
            }
        }
    }

    init {
        recyclerView.linear()
        // TransactionDetailBinder receives this renderer while adapter is still unassigned;
        // adapter takes the value that setup returns.
        adapter = recyclerView.setup(TransactionDetailBinder(this, activity))
    }
}
