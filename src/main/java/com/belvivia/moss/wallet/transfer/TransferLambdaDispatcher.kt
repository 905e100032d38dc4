/*
 * Implements a single (Any?) -> Any? function whose body is picked by caseIndex, with two values
 * fixed at construction that the chosen case casts to the types it expects. The cases cover
 * several jobs: confirming a note from the transfer note sheet, forwarding call events to a
 * CallClientListener, binding rows of the transaction-detail and switch-account lists in a BRV
 * BindingAdapter, cancelling a posted Runnable, handling the wallet more-menu, and writing
 * conversation burn data and server metadata through a database Handle. Each case reads its
 * argument o as a different type, so an instance must only be invoked with the argument its case
 * expects, or the cast throws ClassCastException. The UI cases return Unit and the two database
 * cases return true.
 */
package com.belvivia.moss.wallet.transfer

import app.wallet.list.RedPacketDetailRenderer
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import wallet.cache.WalletCache
import wallet.cache.WalletConfigCache
import co.torvavel.CallClientListener
import co.torvavel.model.Participant
import co.torvavel.model.ParticipantId
import co.torvavel.model.ParticipantLeftReason
import coil.load
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.model.res.BurnDataRes
import com.belvivia.moss.sdk.model.res.BurnResStatus
import com.belvivia.moss.sdk.model.res.WalletConfig
import com.belvivia.moss.sdk.model.schema.Conversation
import com.belvivia.moss.sdk.model.schema.DBConversation
import com.belvivia.moss.sdk.model.schema.DBServerMetadata
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.PriceUtils
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.model.MoreItem
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionButton
import com.belvivia.moss.wallet.model.TransactionCurrencyHeader
import com.belvivia.moss.wallet.model.TransactionNormal
import com.belvivia.moss.wallet.model.TransactionStatus
import com.belvivia.moss.wallet.model.TransactionType
import com.belvivia.moss.wallet.model.TransferSuccessInformation
import com.belvivia.moss.wallet.model.TransferTransactionDetailData
import com.belvivia.moss.wallet.model.WithdrawInformation
import com.belvivia.moss.wallet.model.WithdrawingInformation
import com.belvivia.moss.wallet.settings.account.AccountActivity
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.hjq.toast.ToastParams
import com.hjq.toast.Toaster
import com.tencent.wcdb.core.Handle
import com.belvivia.moss.my.databinding.RecyclerItemAddAccountBinding
import com.belvivia.moss.my.databinding.RecyclerItemSwitchAccountBinding
import app.repo.flow.ConversationAction
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder
import app.repo.flow.GroupKeyRepo as GroupKeyStore
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.wallet.databinding.RecyclerErrorWalletHomeBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailButtonBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailCurrencyHeaderBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailNormalBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionItemWithConfirmBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionItemWithdrawingBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransferInfoItemBinding
import com.belvivia.moss.wallet.databinding.RedPacketDetailBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransferSuccessItemBinding
import com.belvivia.moss.wallet.databinding.TransferNoteSheetBinding
import java.math.BigDecimal
import java.math.RoundingMode
import com.belvivia.moss.my.settings.AccountEditState
import com.belvivia.moss.my.settings.SwitchAccountActivity

/**
 * An instance holds no mutable state: caseIndex and both captures are read-only. One instance can
 * therefore be invoked any number of times, and each call runs the same case with the same
 * captured values. Indexes 0 through 7 each have their own case; every other value, including
 * negatives, falls to the server-metadata update.
 */
class TransferLambdaDispatcher(
    val caseIndex: Int,
    val firstCapture: Any?,
    val secondCapture: Any?,
) : (Any?) -> Any? {

    // caseIndex selects which callback body runs; firstCapture and secondCapture are its captured values.
    override fun invoke(o: Any?): Any? = when (caseIndex) {
        // Validates the note typed into the transfer note sheet before handing it to the parent.
        // The limit actually enforced is the input layout's counterMaxLength;
        // walletConfig.transferNoteMax is only used as the number quoted in the toast.
        0 -> {
            val fragment = firstCapture as TransferNoteBottomSheetFragment
            val walletConfig = secondCapture as WalletConfig
            // The comparison is strict and a null text counts as length 0. With counterMaxLength
            // 100, a 100-character note passes, while a 101-character note shows the toast instead
            // of closing the sheet.
            if (((fragment.binding as TransferNoteSheetBinding).input.text?.length ?: 0)
                > (fragment.binding as TransferNoteSheetBinding).inputLayout.counterMaxLength
            ) {
                    val msg = fragment.getString(
                        R.string.crypto_wallet_cct_transfer_note_sheet_exceed_limit_toast_android,
                        walletConfig.transferNoteMax.toString()
                    )
                    // The sheet stays open on this path, so the user can shorten the note and
                    // confirm again.
                    val params = ToastParams()
                    params.text = msg
                    params.duration = 0
                    Toaster.show(params)
                } else {
                    // The note text itself is stored as a plain string under the key named
                    // is_positive_key, so the receiver reads the note from that key. There is no
                    // minimum length, so an empty input is sent as well.
                    val result = Bundle()
                    result.putString(
                        "transfer_note_dialog_is_positive_key",
                        (fragment.binding as TransferNoteSheetBinding).input.text.toString()
                    )
                    // The result goes to the parent fragment manager under
                    // transfer_note_dialog_request_key. It is set before dismiss, so a listener
                    // registered there for that key receives the note even though the sheet then
                    // closes.
                    fragment.parentFragmentManager.setFragmentResult("transfer_note_dialog_request_key", result)
                    fragment.dismiss()
                }
            Unit
        }
        // Forwards an app message and the sender's ParticipantId to the listener passed as o. The
        // captured values decide which event is delivered, and o decides who receives it.
        1 -> {
            val str = firstCapture as String
            val participantId = secondCapture as ParticipantId
            val it = o as CallClientListener
            it.onAppMessage(str, participantId)
            Unit
        }
        // Same pattern as case 1, for a participant leaving. The captured Participant and
        // ParticipantLeftReason go unchanged to onParticipantLeft of the listener given as o.
        2 -> {
            val participant = firstCapture as Participant
            val reason = secondCapture as ParticipantLeftReason
            val it = o as CallClientListener
            it.onParticipantLeft(participant, reason)
            Unit
        }
        // Binds one row of the transaction-detail list. Here o is the BindingViewHolder, and the
        // row model's class decides which layout binding is used and which fields are filled. The
        // renderer capture supplies values read during binding: walletConfig, title used as a
        // rate, and subtitle used as a screen marker. The activity supplies colors, the fragment
        // manager and the view model for the accept flow.
        3 -> {
            // These locals only alias string resource ids inside this case, and the names do not
            // always describe the resource. For example, PAYER_TRANSFER_TIMEOUT refers to the
            // payer awaiting-status string and is also used as the non-processing status text of
            // the transfer-success row.
            val PAYER_TRANSFER_TIMEOUT =
                R.string.crypto_wallet_cct_payer_transfer_info_status_awaiting
            val TRANSACTION_PENDING =
                R.string.crypto_wallet_txs_transfer_status_pending
            val TRANSACTION_DETAIL_REFUNDED_ORIGIN =
                R.string.crypto_wallet_txs_refund_detail_view_original
            val CCT_FROM_PAYER_TITLE_ANDROID =
                R.string.crypto_wallet_cct_from_payer_title
            val CCT_TO_RECEIVER_TITLE_ANDROID=
                R.string.crypto_wallet_cct_to_recipient_title
            val renderer = firstCapture as RedPacketDetailRenderer
            val activity = secondCapture as TransactionDetailActivity
            val h = o as BindingAdapter.BindingViewHolder
            val CCT_REFUNDED_TIME_ANDROID =
                R.string.crypto_wallet_cct_refund_time_title
            val ASSET_TEXT =
                R.string.universal_transfer_asset_text
            val ctx = h.context
            val itemView = h.itemView
            // getModel returns the item at this holder's position. It is typed as Any? so the when
            // below can dispatch on its runtime class; a model of any other class is only logged
            // and left unbound.
            val model = h.getModel<Any?>()
            L.d("TransactionAdapter onBind() item data: $model")
            // Only the non-group branch of TransferTransactionDetailData reads prefix. It starts
            // as a plus sign, and that branch may change it to a minus or to empty before building
            // the amount text.
            var prefix = "+"
            when (model) {
                is TransactionCurrencyHeader -> {
                // The binding is cached on the holder. The first bind calls the layout binding's
                // static bind(View) through reflection on itemView and stores the result in
                // h.viewBinding; later binds of the same holder reuse it. The cast assumes a
                // holder always shows the same row kind, since a cached binding of another class
                // would throw ClassCastException. The same lookup repeats in every branch below
                // with its own binding class.
                val v = (h.viewBinding
                    ?: ((RecyclerTransactionItemDetailCurrencyHeaderBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailCurrencyHeaderBinding"))
                        as RecyclerTransactionItemDetailCurrencyHeaderBinding).also { h.viewBinding = it })
                    as RecyclerTransactionItemDetailCurrencyHeaderBinding
                val sub = v.subTransaction
                val status_bg = v.statusBg
                val status = v.status
                val currency_icon = v.currencyIcon

                val data = model as TransactionCurrencyHeader
                ImageUtils.loadImageWithDefaults(currency_icon, null, data.detail.iconURL, null, 12f)

                // The sign comes only from data.type: WITHDRAW gives a minus, REFUND and DEPOSIT a
                // plus, and any other type no sign. The number is PriceUtils.calcTotalPrice of
                // amount and fee, with a null fee passed as "0". For example, a WITHDRAW whose
                // calcTotalPrice result is 10.5 in symbol X reads "-10.5 X".
                v.currencyAmount.text = StringBuilder()
                    .append(
                        when (data.type) {
                            TransactionType.WITHDRAW -> "-"
                            TransactionType.REFUND -> "+"
                            TransactionType.DEPOSIT -> "+"
                            else -> ""
                        }
                    )
                    .append("${PriceUtils.calcTotalPrice(data.detail.amount, data.detail.fee ?: "0")} ${data.detail.symbol}")
                    .toString()

                // The generic status text is set first so that the Completed branch below can
                // override it for WITHDRAW_REFUND. A status that matches no branch keeps this text
                // and only has its end icon cleared.
                status.text = getStr(data.status?.desc)
                when (data.status) {
                    TransactionStatus.TransactionStatusCancelled -> {
                        status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                        status.setTextColor(ctx.getColor(R.color.error_5))
                        ImageUtils.setEndDrawable(status, 0)
                    }

                    TransactionStatus.TransactionStatusTimeout -> {
                        status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                        status.setTextColor(ctx.getColor(R.color.error_5))
                        ImageUtils.setEndDrawable(status, 0)
                        // Only a timed-out WITHDRAW gets the refund-info line shown under the
                        // status.
                        if (data.type == TransactionType.WITHDRAW) {
                            sub.text = getStr(R.string.crypto_wallet_txs_detail_view_refund_info)
                            ImageUtils.show(sub)
                        }
                    }

                    TransactionStatus.TransactionStatusCompleted -> {
                        status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                        status.setTextColor(ctx.getColor(R.color.brand_7))
                        ImageUtils.setEndDrawable(
                            status,
                            R.drawable.ic_wallet_tx_detail_complete
                        )
                        // A completed WITHDRAW_REFUND replaces the status text, and its sub line
                        // points to the original transaction through the
                        // TRANSACTION_DETAIL_REFUNDED_ORIGIN alias.
                        if (data.type == TransactionType.WITHDRAW_REFUND) {
                            status.text = getStr(R.string.crypto_wallet_txs_withdraw_refund_status_completed)
                            sub.text = getStr(TRANSACTION_DETAIL_REFUNDED_ORIGIN)
                            ImageUtils.show(sub)
                        }
                    }

                    // Processing uses the warning color and the process icon, with no sub line.
                    TransactionStatus.TransactionStatusProcessing -> {
                        status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                        status.setTextColor(ctx.getColor(R.color.warning_5))
                        ImageUtils.setEndDrawable(
                            status,
                            R.drawable.ic_wallet_tx_detail_process
                        )
                    }
                    else -> ImageUtils.setEndDrawable(status, 0)
                }
            }
            is TransactionNormal -> {
                val v = (h.viewBinding
                    ?: ((RecyclerTransactionItemDetailNormalBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailNormalBinding"))
                        as RecyclerTransactionItemDetailNormalBinding).also { h.viewBinding = it })
                    as RecyclerTransactionItemDetailNormalBinding
                val label = v.normalContent
                val title = v.normalTitle

                // The title is a string resource resolved through getStr, while content is shown
                // exactly as given.
                val data = model as TransactionNormal
                title.text = getStr(data.title)
                label.text = data.content
                // The copy icon is requested only when isCopy is true; otherwise 0 is passed, as
                // in the other no-icon cases of this file.
                ImageUtils.setEndDrawable(label, if (data.isCopy) R.drawable.ic_wallet_copy else 0)
            }
            is TransactionButton -> {
                val v = (h.viewBinding
                    ?: ((RecyclerTransactionItemDetailButtonBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransactionItemDetailButtonBinding"))
                        as RecyclerTransactionItemDetailButtonBinding).also { h.viewBinding = it })
                    as RecyclerTransactionItemDetailButtonBinding
                val data = model as TransactionButton
                v.button.text = getStr(data.title)
            }
            is WithdrawInformation -> {
                // Withdraw confirmation row. The received, requested and gas amounts are all
                // suffixed with the same currency symbol.
                val v = (h.viewBinding
                    ?: ((RecyclerTransactionItemWithConfirmBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransactionItemWithConfirmBinding"))
                        as RecyclerTransactionItemWithConfirmBinding).also { h.viewBinding = it })
                    as RecyclerTransactionItemWithConfirmBinding
                val data = model as WithdrawInformation
                v.amount.text = "${data.receivedAmount} ${data.currency}"
                v.countDetail.text = "${data.withdrawAmount} ${data.currency}"
                v.gasDetail.text = "${data.gas} ${data.currency}"
                v.networkDetail.text = data.withdrawNetwork
                v.addressDetail.text = data.withdrawAddress
                // renderer.title is parsed as an exchange rate. When it is null or empty, the
                // approximate-value line is not written at all.
                val rate = renderer.title
                if (!rate.isNullOrEmpty()) {
                    // The current wallet's asset with the same symbol supplies the number of
                    // decimals. With no current wallet or no matching asset, the scale falls back
                    // to 2.
                    val meta = WalletCache.getCurrent()
                        ?.assets?.firstOrNull { it.symbol == data.currency }
                    // Both receivedAmount and rate must be decimal strings, because
                    // BigDecimal(String) throws NumberFormatException otherwise. RoundingMode.DOWN
                    // truncates toward zero: receivedAmount 10, rate 0.1234 and 2 decimals give
                    // 1.234, which is shown as "≈1.23" followed by the default symbol from
                    // WalletConfigCache.
                    v.currency.text = "≈${BigDecimal(data.receivedAmount).multiply(
                        BigDecimal(
                            rate
                        )
                    ).setScale(
                        meta?.valueDecimals ?: 2,
                        RoundingMode.DOWN
                    ).toPlainString()} ${WalletConfigCache.getDefaultSymbol()}"
                }
            }
            is WithdrawingInformation -> {
                // Withdrawal-in-progress row. It shows the amount with its currency, plus an
                // estimated-time line built from two resources; the second resource is filled with
                // renderer.walletConfig's estimatedWithdrawalTime.
                val v = (h.viewBinding
                    ?: ((RecyclerTransactionItemWithdrawingBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransactionItemWithdrawingBinding"))
                        as RecyclerTransactionItemWithdrawingBinding).also { h.viewBinding = it })
                    as RecyclerTransactionItemWithdrawingBinding
                val data = model as WithdrawingInformation
                v.amount.text = "${data.withdrawAmount} ${data.currency}"
                v.time.text = "${getStr(R.string.crypto_wallet_withdraw_progress_page_est_time_title)} ${
                    getStr(
                        R.string.crypto_wallet_withdraw_progress_page_est_time_content_android,
                        renderer.walletConfig?.estimatedWithdrawalTime.toString()
                    )
                }"
            }
            is TransferSuccessInformation -> {
                val v = (h.viewBinding
                    ?: ((RecyclerTransferSuccessItemBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransferSuccessItemBinding"))
                        as RecyclerTransferSuccessItemBinding).also { h.viewBinding = it })
                    as RecyclerTransferSuccessItemBinding

                val status_icon = v.statusIcon
                val status_text = v.statusText
                val status_header = v.headerText

                val data = model as TransferSuccessInformation
                // Coil loads the token icon straight from tokenIcon into the ImageView.
                v.icon.load(data.tokenIcon)
                // The amount is always prefixed with a minus sign. The total below uses
                // PriceUtils.calcTotalPrice of amount and fee, followed by the asset symbol.
                v.amountText.text = "-${data.amount} ${data.asset}"
                v.timeText.text = TimeUtils.getYYYYMMDDHHmmByMs(data.finishedAt)
                v.typeText.text = getStr(TransactionType.valueOfType(data.type)?.desc)
                v.recipientText.text = data.recipientAddress
                v.gasText.text = "${data.fee} ${data.asset}"
                v.totalText.text = "${PriceUtils.calcTotalPrice(data.amount, data.fee)} ${data.asset}"
                // The status chip is styled as processing for every TransferSuccessInformation
                // row. Only the header, its icon, the status icon's visibility and the status text
                // depend on isProcessing.
                v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                status_text.setTextColor(ctx.getColor(R.color.warning_5))
                ImageUtils.setEndDrawable(status_text, R.drawable.ic_wallet_tx_detail_process)

                // When isProcessing is true, the row shows the unclear-status header in warning
                // color, the pending text and a visible status icon. Otherwise it shows the
                // success header in brand color, hides the status icon, and sets the status text
                // from the PAYER_TRANSFER_TIMEOUT alias.
                if (data.isProcessing) {
                    status_header.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_wallet_transfer_processing, 0, 0, 0
                    )
                    status_header.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.warning_5
                        )
                    )
                    status_header.text =
                        getStr(R.string.crypto_wallet_cct_pcp_header_text_unclear_status)
                    ImageUtils.show(status_icon)
                    status_text.text =
                        getStr(TRANSACTION_PENDING)
                } else {
                    status_header.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        R.drawable.ic_transaction_success, 0, 0, 0
                    )
                    status_header.setTextColor(
                        ContextCompat.getColor(
                            activity, R.color.text_color_brand
                        )
                    )
                    status_header.text =
                        getStr(R.string.crypto_wallet_cct_pcp_header_text_success)
                    ImageUtils.hide(status_icon)
                    status_text.text =
                        getStr(
                            PAYER_TRANSFER_TIMEOUT
                        )
                }
            }
            is TransferTransactionDetailData -> {
                // Transfer detail card. The viewer's role, taken from the current user's pubkey,
                // decides the title, the visible rows, the status wording and the sign of the
                // amount.
                val v = (h.viewBinding
                    ?: ((RecyclerTransferInfoItemBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerTransferInfoItemBinding"))
                        as RecyclerTransferInfoItemBinding).also { h.viewBinding = it })
                    as RecyclerTransferInfoItemBinding

                val rrt_l = v.refundTimeLabel
                val rrt = v.refundTimeValue
                val tf_l = v.feeLabel
                val tf = v.feeValue
                val tt_l = v.totalLabel
                val tt = v.totalValue
                val ra = v.amountValue
                val rct = v.createdAtValue
                val rn = v.noteValue
                val ra_i = v.avatarImage
                val r_oi = v.orderIdValue
                val r_oi_l = v.orderIdLabel
                val tt_h = v.titleText

                // Both flags are set as side effects inside the conditions of the when below, so
                // their values depend on how far that when gets evaluated.
                var isToMe = false
                var isGroupPayment = false

                val data = model as TransferTransactionDetailData
                // pubkey is null when no user is current. Kotlin's == is null-safe, so a null
                // current pubkey only matches a sender or receiver whose pubkey is also null.
                val pubkey = UserProfileManager.getCurrentUser()?.pubkey

                // Order matters here. A sender match stops evaluation, so isToMe stays false for
                // the sender, and the group check runs only when the viewer is neither sender nor
                // receiver. isGroupPayment is therefore true only for a third-party viewer of a
                // group transaction; a sender or receiver of a group transaction goes through the
                // non-group layout. If nothing matches, the title text is left unchanged.
                when {
                    pubkey == data.senderUser.pubkey -> {
                        tt_h.text =
                            "${getStr(ASSET_TEXT)}-${getStr(CCT_TO_RECEIVER_TITLE_ANDROID)}${data.receiverUser.showName}"
                    }
                    (pubkey == data.receiverUser.pubkey).apply { isToMe = this } -> {
                        tt_h.text =
                            "${getStr(ASSET_TEXT)}-${getStr(CCT_FROM_PAYER_TITLE_ANDROID)}${data.senderUser.showName}"
                    }
                    // The third-party title names both parties by their raw names, using an empty
                    // string for a missing name instead of showName.
                    data.transfer.isGroupTransaction.apply { isGroupPayment = this } -> {
                        tt_h.text = getStr(
                            R.string.crypto_wallet_gt_detail_payer_to_payee,
                            data.senderUser.name ?: "",
                            data.receiverUser.name ?: "",
                        )
                    }
                }

                // valueOfType maps the raw type code to a TransactionType. An unknown code gives
                // null, so getStr receives a null desc.
                v.typeValue.text = getStr(TransactionType.valueOfType(data.transfer.type)?.desc)
                // An empty note is shown as "--". A null note sets the text to null, which a
                // TextView shows as empty.
                v.noteValue.text = data.transfer.note?.let { it.ifEmpty { "--" } }
                v.createdAtValue.text = TimeUtils.getYYYYMMDDHHmmByMs(data.transfer.createdAt)
                // The refund-time value is always filled from finishedAt. The status branches
                // below decide whether its row is visible and what its label says.
                rrt.text = TimeUtils.getYYYYMMDDHHmmByMs(data.transfer.finishedAt)

                // Third-party view of a group transaction. The order id, receiver npub and tip are
                // hidden, the avatar is a fixed golden icon, and the amount carries no sign,
                // because prefix is not used on this path.
                if (isGroupPayment) {
                    ImageUtils.hide(r_oi_l)
                    ImageUtils.hide(r_oi)
                    ra_i.load(R.drawable.ic_wallet_transaction_golden)
                    ra.text = "${data.transfer.amount} ${data.transfer.symbol}"
                    val transfer = data.transfer
                    ImageUtils.hide(v.receiverNpubLabel)
                    ImageUtils.hide(v.receiverNpub)
                    ImageUtils.hide(v.tipText)
                    // transfer.status is a raw value, so each branch compares it with the enum's
                    // status field rather than with the enum itself.
                    when (transfer.status) {
                        // A cancelled group transfer reads as rejected by the payee. Every action,
                        // fee, total and refund-time view is hidden.
                        TransactionStatus.TransactionStatusCancelled.status -> {
                            v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_transaction_status_rejected)
                            v.statusText.setTextColor(activity.getColor(R.color.warning_5))
                            ImageUtils.setEndDrawable(
                                v.statusText,
                                R.drawable.ic_wallet_transfer_refund
                            )
                            v.statusText.text = getStr(R.string.crypto_wallet_gt_thirdparty_payee_rejected)

                            ImageUtils.hide(v.acceptButton)
                            ImageUtils.hide(v.refundTimeLabel)
                            ImageUtils.hide(v.refundTimeValue)
                            ImageUtils.hide(v.expiryTip)
                            ImageUtils.hide(v.expiryTip)
                            ImageUtils.hide(v.acceptHint)
                            ImageUtils.hide(v.tipText)
                            ImageUtils.hide(v.feeLabel)
                            ImageUtils.hide(v.feeValue)
                            ImageUtils.hide(v.totalLabel)
                            ImageUtils.hide(v.totalValue)
                        }
                        // Timeout makes the accept controls invisible through setInvisible, hides
                        // the fee, total and refund-time rows with hide, and shows the expired
                        // status in error colors.
                        TransactionStatus.TransactionStatusTimeout.status -> {
                            ImageUtils.setInvisible(v.acceptButton)
                            ImageUtils.setInvisible(v.expiryTip)
                            ImageUtils.setInvisible(v.acceptHint)
                            ImageUtils.hide(v.feeLabel)
                            ImageUtils.hide(v.feeValue)
                            ImageUtils.hide(v.totalLabel)
                            ImageUtils.hide(v.totalValue)
                            ImageUtils.hide(v.refundTimeLabel)
                            ImageUtils.hide(v.refundTimeValue)
                            v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                            v.statusText.setTextColor(activity.getColor(R.color.error_5))
                            ImageUtils.setEndDrawable(
                                v.statusText,
                                R.drawable.ic_wallet_transaction_timeout
                            )
                            v.statusText.text =
                                getStr(R.string.crypto_wallet_cct_receiver_transfer_info_status_expired)
                        }
                        TransactionStatus.TransactionStatusCompleted.status -> {
                            ImageUtils.setInvisible(v.acceptButton)
                            ImageUtils.setInvisible(v.expiryTip)
                            ImageUtils.setInvisible(v.acceptHint)

                            // For a completed group transaction, the type decides the wording.
                            // TRANSFER_REFUND and TRANSFER_TIMEOUT read as rejected by the payee,
                            // and TRANSFER and TRANSFER_CLAIM read as accepted. Any other type
                            // only loses the end icon.
                            when (transfer.type) {
                                TransactionType.TRANSFER_REFUND.type,
                                TransactionType.TRANSFER_TIMEOUT.type -> {
                                    v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_transaction_status_rejected)
                                    v.statusText.setTextColor(activity.getColor(R.color.warning_5))
                                    ImageUtils.setEndDrawable(
                                        v.statusText,
                                        R.drawable.ic_wallet_transfer_refund
                                    )
                                    v.statusText.text =
                                        getStr(R.string.crypto_wallet_gt_thirdparty_payee_rejected)

                                    ImageUtils.hide(v.acceptButton)
                                    ImageUtils.hide(v.refundTimeLabel)
                                    ImageUtils.hide(v.refundTimeValue)
                                    ImageUtils.hide(v.expiryTip)
                                    ImageUtils.hide(v.acceptHint)
                                    ImageUtils.hide(v.tipText)
                                    ImageUtils.hide(v.feeLabel)
                                    ImageUtils.hide(v.feeValue)
                                    ImageUtils.hide(v.totalLabel)
                                    ImageUtils.hide(v.totalValue)
                                }
                                TransactionType.TRANSFER.type,
                                TransactionType.TRANSFER_CLAIM.type -> {
                                    v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                                    v.statusText.setTextColor(activity.getColor(R.color.brand_7))
                                    ImageUtils.setEndDrawable(
                                        v.statusText,
                                        R.drawable.ic_wallet_tx_detail_complete
                                    )
                                    v.statusText.text =
                                        getStr(R.string.crypto_wallet_gt_thirdparty_payee_accepted)

                                    ImageUtils.hide(v.acceptButton)
                                    ImageUtils.hide(v.expiryTip)
                                    ImageUtils.hide(v.acceptHint)
                                    ImageUtils.hide(v.tipText)
                                    ImageUtils.hide(v.feeLabel)
                                    ImageUtils.hide(v.feeValue)
                                    ImageUtils.hide(v.totalLabel)
                                    ImageUtils.hide(v.totalValue)
                                }
                                else -> {
                                    ImageUtils.setEndDrawable(v.statusText, 0)
                                }
                            }
                        }
                        // A waiting group transfer is described as awaiting the payee. The accept
                        // button text is set but the button is hidden, because this path is only
                        // reached by a viewer who is neither sender nor receiver.
                        TransactionStatus.TransactionStatusTransferWaiting.status -> {
                            v.statusBackground.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                            v.statusText.setTextColor(activity.getColor(R.color.warning_5))
                            ImageUtils.setEndDrawable(
                                v.statusText,
                                R.drawable.ic_wallet_tx_detail_process
                            )
                            v.statusText.text =
                                getStr(R.string.crypto_wallet_gt_thirdparty_awaiting_payee_acceptance)
                            v.acceptButton.text = getStr(R.string.crypto_wallet_cct_receiver_transfer_info_accept_btn)

                            ImageUtils.hide(v.acceptButton)
                            ImageUtils.hide(v.expiryTip)
                            ImageUtils.hide(v.expiryTip)
                            ImageUtils.hide(v.acceptHint)
                            ImageUtils.hide(v.tipText)
                            ImageUtils.hide(v.feeLabel)
                            ImageUtils.hide(v.feeValue)
                            ImageUtils.hide(v.totalLabel)
                            ImageUtils.hide(v.totalValue)
                            ImageUtils.hide(v.refundTimeLabel)
                            ImageUtils.hide(v.refundTimeValue)
                        }
                        else -> ImageUtils.setEndDrawable(v.statusText, 0)
                    }
                } else {
                    // Sender or receiver view. It is also used when the viewer is neither party of
                    // a non-group transfer; then isToMe is false and the card reads as the
                    // payer's.
                    val transfer = data.transfer
                    val rpn_title =
                        R.string.crypto_wallet_cct_receiver_transfer_info_status_received
                    val tip_expand = v.tipText
                    val accept_hint = v.acceptHint
                    val status_bg = v.statusBackground
                    val expiry_tip = v.expiryTip
                    val status = v.statusText
                    val btn_handling = v.acceptButton

                    // The receiver sees neither fee nor total. These rows are hidden before any
                    // status handling, and nothing later in this bind shows them again.
                    if (isToMe) {
                        ImageUtils.hide(tt_l)
                        ImageUtils.hide(tt)
                        ImageUtils.hide(tf_l)
                        ImageUtils.hide(tf)
                    }

                    when (transfer.status) {
                        // Cancelled: the receiver sees a returned status in warning colors, while
                        // the payer sees a declined refund in error colors plus the tip line.
                        TransactionStatus.TransactionStatusCancelled.status -> {
                            ImageUtils.setInvisible(btn_handling)
                            ImageUtils.setInvisible(expiry_tip)
                            ImageUtils.setInvisible(accept_hint)
                            if (isToMe) {
                                status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                                status.setTextColor(activity.getColor(R.color.warning_5))
                                ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_transfer_refund)
                                status.text = getStr(R.string.crypto_wallet_cct_receiver_transfer_info_status_returned)
                            } else {
                                status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                                status.setTextColor(activity.getColor(R.color.error_5))
                                ImageUtils.setEndDrawable(status, 0)
                                ImageUtils.show(tip_expand)
                                status.text = getStr(R.string.crypto_wallet_cct_payer_transfer_info_status_refunded_declined)
                            }
                        }
                        // Timeout uses the same error styling for both roles. Only the payer
                        // additionally gets the tip line and the refunded-expired text.
                        TransactionStatus.TransactionStatusTimeout.status -> {
                            ImageUtils.setInvisible(btn_handling)
                            ImageUtils.setInvisible(expiry_tip)
                            ImageUtils.setInvisible(accept_hint)
                            status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_error)
                            status.setTextColor(activity.getColor(R.color.error_5))
                            ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_transaction_timeout)
                            if (isToMe) {
                                status.text = getStr(R.string.crypto_wallet_cct_receiver_transfer_info_status_expired)
                            } else {
                                ImageUtils.show(tip_expand)
                                status.text = getStr(R.string.crypto_wallet_cct_payer_transfer_info_status_refunded_expired)
                            }
                        }
                        TransactionStatus.TransactionStatusCompleted.status -> {
                            ImageUtils.setInvisible(btn_handling)
                            ImageUtils.setInvisible(expiry_tip)
                            ImageUtils.setInvisible(accept_hint)
                            // A completed status is split by transfer type, with TRANSFER_REFUND
                            // and TRANSFER_TIMEOUT both treated as a completed refund.
                            when (transfer.type) {
                                TransactionType.TRANSFER_REFUND.type, TransactionType.TRANSFER_TIMEOUT.type -> {
                                    status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                                    status.setTextColor(activity.getColor(R.color.brand_7))
                                    ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_tx_detail_complete)
                                    status.text = getStr(R.string.crypto_wallet_txs_transfer_refund_status_completed)
                                    // A non-empty relationId means there is an original
                                    // transaction to refer to, so the tip becomes the
                                    // view-original text. A null or empty relationId hides the
                                    // tip.
                                    val str = transfer.relationId
                                    if (str != null && str.isNotEmpty()) {
                                        tip_expand.text = getStr(TRANSACTION_DETAIL_REFUNDED_ORIGIN)
                                        ImageUtils.show(tip_expand)
                                    } else {
                                        ImageUtils.hide(tip_expand)
                                    }
                                }
                                // A completed plain TRANSFER reads as received for the receiver,
                                // and uses the payer's received string for the sender.
                                TransactionType.TRANSFER.type -> {
                                    status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                                    status.setTextColor(activity.getColor(R.color.brand_7))
                                    ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_tx_detail_complete)
                                    if (isToMe) {
                                        status.text = getStr(rpn_title)
                                    } else {
                                        status.text = getStr(R.string.crypto_wallet_cct_payer_transfer_info_status_received)
                                    }
                                }
                                // A claim always uses the receiver's received text, whatever the
                                // viewer's role.
                                TransactionType.TRANSFER_CLAIM.type -> {
                                    status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_complete)
                                    status.setTextColor(activity.getColor(R.color.brand_7))
                                    ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_tx_detail_complete)
                                    status.text = getStr(rpn_title)
                                }
                                else -> {
                                    ImageUtils.setEndDrawable(status, 0)
                                }
                            }
                        }
                        // Waiting for acceptance: only the receiver gets the accept button, the
                        // expiry tip and the accept hint. The payer gets the awaiting text and a
                        // timeout tip instead.
                        TransactionStatus.TransactionStatusTransferWaiting.status -> {
                            status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                            status.setTextColor(activity.getColor(R.color.warning_5))
                            ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_tx_detail_process)
                            if (isToMe) {
                                status.text = getStr(R.string.crypto_wallet_cct_receiver_transfer_info_status_awaiting)
                                btn_handling.text = getStr(R.string.crypto_wallet_cct_receiver_transfer_info_accept_btn)
                                ImageUtils.show(btn_handling)
                                // Accepting asks first; the confirmation's answer is l_2's case 26.
                                btn_handling.setOnClickListener {
                                    // The result listener is registered on each click, before the
                                    // dialog is shown, and is tied to the activity's lifecycle.
                                    // FragmentManager keeps one listener per request key, so
                                    // repeated clicks replace the listener rather than add
                                    // another. The lambda captures the data bound when this click
                                    // listener was set, so the answer acts on that transfer.
                                    activity.supportFragmentManager.setFragmentResultListener("alert_dialog_request_key", activity) { _, bundle ->
                                        with(activity) {
                                            val info = data
                                            when {
                                                // Only a positive answer does anything. A negative
                                                // answer, or a bundle without the flag, leaves the
                                                // transfer untouched.
                                                bundle.getBoolean("alert_dialog_is_positive_key") -> {
                                                    val transaction = info.transfer
                                                    val orderID = transaction.orderId
                                                    // Without an order id there is nothing to process,
                                                    // so the handler returns from the with block and no
                                                    // view-model call is made.
                                                    if (orderID.isNullOrEmpty()) {
                                                        return@with
                                                    }
                                                    // A group transaction needs the group's pubkey from
                                                    // GroupKeyStore; if no key or pubkey is found,
                                                    // nothing is sent. The groupId!! requires groupId to
                                                    // be set whenever isGroupTransaction is true. A
                                                    // plain transfer goes straight to processOrder with
                                                    // its order id. Inside with(activity), viewModel is
                                                    // the activity's own.
                                                    if (transaction.isGroupTransaction) GroupKeyStore.instance.findGroupKey(transaction.groupId)?.pubkey
                                                        ?.let { viewModel.processGroupOrder(transaction.orderId, transaction.groupId!!, it)
                                                        } else viewModel.processOrder(transaction.orderId)
                                                }
                                            }
                                        }
                                    }
                                    // The dialog is shown only after the listener above is in
                                    // place, so its answer under alert_dialog_request_key reaches
                                    // that code.
                                    AlertDialogFragment.newInstance(null, R.string.crypto_wallet_cct_receiver_transfer_info_accept_btn,
                                        R.string.universal_cancel, R.string.crypto_wallet_cct_receiver_transfer_info_accept_btn)
                                        .show(activity.supportFragmentManager, "AlertDialogFragment")
                                }
                                // transferExpiredTime is read from renderer.walletConfig and
                                // inserted as text into the expiry tip.
                                expiry_tip.text = getStr(R.string.crypto_wallet_cct_transfer_info_expiry_tip_android, renderer.walletConfig?.transferExpiredTime.toString())
                                ImageUtils.show(expiry_tip)
                                ImageUtils.show(accept_hint)
                            } else {
                                // Payer side while waiting. The status uses the awaiting alias,
                                // the tip explains the timeout with the same transferExpiredTime,
                                // and the tip's start icon is cleared.
                                status.text = getStr(PAYER_TRANSFER_TIMEOUT)
                                tip_expand.text = getStr(R.string.crypto_wallet_cct_payer_transfer_info_timeout_tip_android, renderer.walletConfig?.transferExpiredTime.toString())
                                ImageUtils.setStartDrawable(tip_expand, 0)
                                ImageUtils.show(tip_expand)
                            }
                        }
                        // Processing looks the same for both roles: the controls are made
                        // invisible, warning styling is applied, and the pending tip and pending
                        // status are shown.
                        TransactionStatus.TransactionStatusProcessing.status -> {
                            ImageUtils.setInvisible(btn_handling)
                            ImageUtils.setInvisible(expiry_tip)
                            ImageUtils.setInvisible(accept_hint)
                            status_bg.setBackgroundResource(R.drawable.bg_wallet_tx_status_process)
                            status.setTextColor(activity.getColor(R.color.warning_5))
                            ImageUtils.setEndDrawable(status, R.drawable.ic_wallet_tx_detail_process)
                            tip_expand.text = getStr(R.string.crypto_wallet_txs_transfer_pending_tip)
                            ImageUtils.setStartDrawable(tip_expand, 0)
                            ImageUtils.show(tip_expand)
                            status.text = getStr(TRANSACTION_PENDING)
                        }
                        else -> ImageUtils.setEndDrawable(status, 0)
                    }

                    // The avatar shows the other party: the sender's picture for the receiver, and
                    // the receiver's picture for everyone else.
                    if (isToMe) {
                        ImageUtils.loadImageWithDefaults(ra_i, null, data.senderUser.picture, null, 12f)
                    } else {
                        ImageUtils.loadImageWithDefaults(ra_i, null, data.receiverUser.picture, null, 12f)
                    }

                    // The total is calcTotalPrice of amount and fee, with a null fee passed as
                    // "0", followed directly by the symbol with no space. The fee row below
                    // likewise joins fee and symbol with no space.
                    tt.text =
                        "${PriceUtils.calcTotalPrice(data.transfer.amount, data.transfer.fee?:"0")}${data.transfer.symbol}"
                    // The receiver's hex pubkey is shown in npub form through
                    // EncodingUtils.hexToNpub.
                    v.receiverNpub.text = EncodingUtils.hexToNpub(data.receiverUser.pubkey.orEmpty())
                    tf.text = data.transfer.fee + data.transfer.symbol

                    // The order-id row is shown only when renderer.subtitle equals
                    // "type_transaction_list". Any other value, including null, hides it.
                    if (renderer.subtitle == "type_transaction_list") {
                        r_oi.text = data.transfer.orderId
                        ImageUtils.show(r_oi_l)
                        ImageUtils.show(r_oi)
                    } else {
                        ImageUtils.hide(r_oi_l)
                        ImageUtils.hide(r_oi)
                    }

                    // A second pass over type and status sets the amount sign and the refund-time
                    // rows. It runs after the status styling above, so its visibility changes win
                    // over earlier ones.
                    when (data.transfer.type) {
                        TransactionType.TRANSFER.type -> {
                            // For a plain TRANSFER, the receiver gets no sign and the payer a
                            // minus in every known state except Cancelled, where both roles get a
                            // minus. An unknown status drops the sign.
                            when (data.transfer.status) {
                                TransactionStatus.TransactionStatusProcessing.status -> {
                                    prefix = if (isToMe) "" else "-"
                                    ImageUtils.hide(rrt_l)
                                    ImageUtils.hide(rrt)
                                }
                                TransactionStatus.TransactionStatusTransferWaiting.status -> {
                                    prefix = if (isToMe) "" else "-"
                                    ImageUtils.hide(rrt_l)
                                    ImageUtils.hide(rrt)
                                }
                                TransactionStatus.TransactionStatusCompleted.status -> {
                                    prefix = if (isToMe) "" else "-"
                                    ImageUtils.show(rrt_l)
                                    ImageUtils.show(rrt)
                                }
                                // Timeout and Cancelled relabel the time row as refund time, while
                                // Completed shows the row with its layout label.
                                TransactionStatus.TransactionStatusTimeout.status -> {
                                    prefix = if (isToMe) "" else "-"
                                    ImageUtils.show(rrt_l)
                                    ImageUtils.show(rrt)
                                    rrt_l.text = getStr(CCT_REFUNDED_TIME_ANDROID)
                                }
                                TransactionStatus.TransactionStatusCancelled.status -> {
                                    ImageUtils.show(rrt_l)
                                    ImageUtils.show(rrt)
                                    rrt_l.text = getStr(CCT_REFUNDED_TIME_ANDROID)
                                    prefix = "-"
                                }
                                else -> prefix = ""
                            }
                        }
                        TransactionType.TRANSFER_CLAIM.type -> {
                            // a claim keeps the "+" prefix
                        }
                        // Refund-type transfers turn the card into a refund view. The note and
                        // refund rows are hidden, the title, fee, total and id labels are
                        // replaced, and the avatar is set to the sender's picture. This runs after
                        // the title and avatar code above, so it overrides both, and the amount
                        // keeps the initial plus sign.
                        TransactionType.TRANSFER_REFUND.type, TransactionType.TRANSFER_TIMEOUT.type -> {
                            ImageUtils.hide(v.refundRow)
                            ImageUtils.hide(rn)
                            ImageUtils.loadImageWithDefaults(ra_i, null, data.senderUser.picture, null, 12f)
                            tt_h.text =
                                "${getStr(ASSET_TEXT)}-${getStr(R.string.universal_transfer_refund_text)}"
                            tf_l.text = getStr(R.string.crypto_wallet_cct_refunded_fee)
                            tt_l.text = getStr(R.string.crypto_wallet_cct_total_refund)
                            r_oi_l.text =
                                getStr(R.string.crypto_wallet_txs_detail_page_refund_id_title)
                            rrt_l.text = getStr(CCT_REFUNDED_TIME_ANDROID)
                            ImageUtils.hide(v.refundIdRow)
                            ImageUtils.hide(rct)
                            ImageUtils.show(rrt_l)
                            ImageUtils.show(rrt)
                        }
                        else -> prefix = ""
                    }

                    // Worked example for a TRANSFER of amount 5 in symbol X: a payer viewing it as
                    // completed gets "-5 X", and the receiver gets "5 X". A TRANSFER_CLAIM of the
                    // same amount shows "+5 X".
                    ra.text =
                        "${prefix}${data.transfer.amount} ${data.transfer.symbol}"
                }
            }
            is RedPacketTransactionDetailData -> {
                // Red packet detail: only the title is set here, and the rest of the binding is
                // delegated.
                val v = (h.viewBinding
                    ?: ((RedPacketDetailBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RedPacketDetailBinding"))
                        as RedPacketDetailBinding).also { h.viewBinding = it })
                    as RedPacketDetailBinding

                val tt_h = v.tvTitle

                val data = model as RedPacketTransactionDetailData
                // The title only separates the sender from everyone else. The sender sees the
                // to-recipient wording with the receiver's name, and any other viewer sees the
                // from-payer wording with the sender's name.
                if (UserProfileManager.getCurrentUser()?.pubkey == data.senderUser.pubkey) {
                    tt_h.text = "${getStr(ASSET_TEXT)}-${getStr(
                        CCT_TO_RECEIVER_TITLE_ANDROID)}${data.receiverUser.showName}"
                } else {
                    tt_h.text =
                        "${getStr(ASSET_TEXT)}-${getStr(
                            CCT_FROM_PAYER_TITLE_ANDROID)}${data.senderUser.showName}"
                }

                // bindDetail is called on RedPacketDetailRenderer itself, not on the renderer
                // capture. It receives the model, the binding and the activity.
                RedPacketDetailRenderer.bindDetail(data, v, activity)
            }
            is EmptyItem -> {
                val v = (h.viewBinding
                    ?: ((RecyclerErrorWalletHomeBinding::class.java
                        .getMethod("bind", View::class.java).invoke(null, itemView)
                        ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.wallet.databinding.RecyclerErrorWalletHomeBinding"))
                        as RecyclerErrorWalletHomeBinding).also { h.viewBinding = it })
                    as RecyclerErrorWalletHomeBinding
                // An EmptyItem row in this list is rendered as a load-failure page: the error
                // icon, the general load-failed message and an empty second text.
                v.errorStatePage.showState(
                    R.drawable.ic_wallet_error,
                    getStr(R.string.service_general_load_failed_message),
                    ""
                )

            }
        }
            // The bind result is Unit, whatever the model type was.
            Unit
            }
        // Binds a row of the account-switching list. The captured AccountEditState is read at bind
        // time, so a change to editMode only takes effect on rows that are bound again.
        4 -> {
            val activity = firstCapture as SwitchAccountActivity
            val editable = secondCapture as AccountEditState
            val h = o as BindingAdapter.BindingViewHolder
            val itemView = h.itemView
            val model = h.getModel<Any?>()

            when (model) {
                is User -> {
                    val v = (h.viewBinding
                        ?: ((RecyclerItemSwitchAccountBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, itemView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.my.databinding.RecyclerItemSwitchAccountBinding"))
                            as RecyclerItemSwitchAccountBinding).also { h.viewBinding = it })
                        as RecyclerItemSwitchAccountBinding
                    val data = model
                    v.userNameText.text = data.showName
                    v.userPubkeyText.text = data.npub

                    val optionText = v.optionText
                    // The current account always shows the logged-in label in brand color, even in
                    // edit mode, so it is never offered for clearing.
                    if (data.isCurrent) {
                        optionText.text = getStr(R.string.multi_account_logged_in)
                        optionText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.brand_7
                            )
                        )
                        optionText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                        optionText.setBackgroundResource(0)
                    } else if (editable.editMode) {
                        optionText.text =
                            getStr(R.string.multi_account_edit_accounts_clear_popup_button)
                        optionText.setTextColor(
                            ContextCompat.getColor(
                                activity, R.color.white_1
                            )
                        )
                        optionText.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                        optionText.setBackgroundResource(R.drawable.btn_clear_account_bg)
                        optionText.visibility = View.VISIBLE
                    } else {
                        // Outside edit mode, the option text of other accounts is INVISIBLE, which
                        // keeps its space in the row layout.
                        optionText.visibility = View.INVISIBLE
                    }

                    val avatarImage = v.avatarImage
                    // A missing picture falls back to the default avatar drawable, which goes
                    // through the same loader used for URLs.
                    ImageUtils.loadImageWithDefaults(avatarImage, null, data.picture ?: R.drawable.ic_avatar_default, null, 12f)
                }
                is EmptyItem -> {
                    val v = (h.viewBinding
                        ?: ((RecyclerItemAddAccountBinding::class.java
                            .getMethod("bind", View::class.java).invoke(null, itemView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.belvivia.moss.my.databinding.RecyclerItemAddAccountBinding"))
                            as RecyclerItemAddAccountBinding).also { h.viewBinding = it })
                        as RecyclerItemAddAccountBinding
                    val contentLayout = v.contentLayout
                    // The add-account row is removed from the layout with GONE while editing, and
                    // shown otherwise.
                    if (editable.editMode) {
                        contentLayout.visibility = View.GONE
                    } else {
                        contentLayout.visibility = View.VISIBLE
                    }
                }
            }
            Unit
        }
        // Cancels every pending post of the captured Runnable on the captured Handler; o is
        // ignored. If the Runnable is not pending, the call changes nothing.
        5 -> {
            val handler = firstCapture as android.os.Handler
            val r = secondCapture as Runnable
            handler.removeCallbacks(r)
            Unit
        }
        // Handles a choice from the wallet more-menu, passed as o. The popup is dismissed first
        // for every item, and hostContext is still read afterwards to build the intent.
        6 -> {
            val dialog = firstCapture as wallet.WalletMorePopup
            val launcher = secondCapture as ActivityResultLauncher<Intent>
            val data = o as MoreItem
            dialog.dismiss()
            val ctx = dialog.hostContext
            when (data) {
                // ACCOUNT_NOSTR_PUBKEY launches AccountActivity with 1, and ACCOUNT_ADDRESS
                // launches it with 2, through the captured launcher, so the result returns to
                // whoever registered that launcher. Every other item only closes the popup.
                MoreItem.ACCOUNT_NOSTR_PUBKEY -> {
                    launcher.launch(
                        AccountActivity.createIntent(1, ctx)
                    )
                }
                MoreItem.ACCOUNT_ADDRESS -> {
                    launcher.launch(
                        AccountActivity.createIntent(2, ctx)
                    )
                }
                else -> {
                }
            }
            Unit
        }
        // Applies burn states to stored conversations, using the Handle given as o. Each entry
        // builds a bare Conversation that holds only the id and, for READ, burnAt.
        7 -> {
            val burnList = firstCapture as List<BurnDataRes>
            val conversationRepo = secondCapture as ConversationRepo
            val handle = o as Handle
            for (res in burnList) {
                val conversation = Conversation()
                conversation.id = res.id
                // READ writes just the burnAt column in the "message" table for rows whose id
                // matches. Since only that field is listed, the other empty fields of the new
                // Conversation are not written.
                if (res.state == BurnResStatus.READ.value) {
                    conversation.burnAt = res.burnAt
                    handle.updateObject(conversation, DBConversation.burnAt, "message", DBConversation.id.eq(conversation.id))
                } else if (res.state == BurnResStatus.EXPIRED.value) {
                    // EXPIRED is not written here; it is dispatched as a ConversationAction with
                    // the repo, the id and 0. Any other state is skipped.
                    RepoHolder.dispatcher.dispatch(ConversationAction(conversationRepo, res.id, 0))
                }
            }
            // invalidate is called once after all entries, including when the list is empty, and
            // the case then returns true.
            handle.invalidate()
            true
        }
        else -> {
            // Any caseIndex outside 0 to 7 lands here. firstCapture is a list of ServerMetadata
            // and o is the Handle; secondCapture is not used.
            val metadataList = firstCapture as ArrayList<ServerMetadata>
            val handle = o as Handle
            for (metadata in metadataList) {
                // Only the nameLatin column of server_metadata is updated, matched by id; an id
                // with no matching row updates nothing.
                handle.updateObject(metadata, DBServerMetadata.nameLatin, "server_metadata", DBServerMetadata.id.eq(metadata.id))
            }
            // As in case 7, the handle is invalidated once after the loop and true is returned.
            handle.invalidate()
            true
        }
    }
}
