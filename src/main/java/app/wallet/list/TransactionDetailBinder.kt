/*
 * One call configures the transaction detail adapter. Each model class is mapped to a layout
 * resolver; the red packet detail gets a fixed layout, and EmptyItem gets the wallet home error
 * layout. A single TransferLambdaDispatcher serves every bind. A click on a row's button view is
 * acted on only when that row holds a TransactionButton, and then the activity confirms the
 * withdrawal.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.wallet.model.RedPacketTransactionDetailData
import com.belvivia.moss.wallet.model.TransactionButton
import com.belvivia.moss.wallet.model.TransactionCurrencyHeader
import com.belvivia.moss.wallet.model.TransactionNormal
import com.belvivia.moss.wallet.model.TransferSuccessInformation
import com.belvivia.moss.wallet.model.TransferTransactionDetailData
import com.belvivia.moss.wallet.model.WithdrawInformation
import com.belvivia.moss.wallet.model.WithdrawingInformation
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.belvivia.moss.wallet.transfer.TransferLambdaDispatcher
import com.drake.brv.BindingAdapter

/**
 * Sets up the transaction detail list: one layout per row type, all rows bound by
 * TransferLambdaDispatcher case 3 with the renderer's config and source.
 */
class TransactionDetailBinder(
    private val renderer: RedPacketDetailRenderer,
    private val activity: TransactionDetailActivity,
) : (BindingAdapter, RecyclerView) -> Unit {

    override fun invoke(adapter: BindingAdapter, recyclerView: RecyclerView) {
        adapter.addType<TransactionCurrencyHeader>(CurrencyHeaderLayout(2))
        adapter.addType<TransactionNormal>(TransactionDetailNormalLayout(2))
        adapter.addType<TransactionButton>(TransactionDetailButtonLayout(2))
        adapter.addType<WithdrawInformation>(TransactionWithConfirmLayout(2))
        adapter.addType<WithdrawingInformation>(TransactionWithdrawingLayout(2))
        adapter.addType<TransferSuccessInformation>(TransferSuccessItemLayout(2))
        adapter.addType<TransferTransactionDetailData>(TransferInfoLayout(2))
        adapter.addType<RedPacketTransactionDetailData>(R.layout.recycler_red_packet_transaction_detail)
        adapter.addType<EmptyItem>(WalletHomeErrorLayout(2))
        // Created once per setup rather than per bind, so all rows share the same dispatcher
        // holding the renderer and activity.
        val binder = TransferLambdaDispatcher(3, renderer, activity)
        adapter.onBind { binder.invoke(this) }
        // The button of a withdrawal's confirmation signs it.
        adapter.onClick(R.id.button) {
            // A click on a button view in a row whose model is not a TransactionButton does
            // nothing.
            if (getModel<Any?>() is TransactionButton) activity.confirmWithdraw()
        }
    }
}
