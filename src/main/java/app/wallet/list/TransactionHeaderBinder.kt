/*
 * Building the binder makes the recycler view a linear list that knows two models and binds each
 * by its class. A RedPacketUser fills the receive user layout, and a StatusErrorItem shows its
 * image and text on the error page with an empty third argument. A model of any other class is
 * bound to nothing.
 */
package app.wallet.list

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.StatusErrorItem
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.databinding.RecyclerErrorWalletHomeBinding
import com.belvivia.moss.wallet.databinding.RecyclerRedPacketDetailItemReceiveUserBinding
import com.belvivia.moss.wallet.model.RedPacketUser
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/** The rows of a red packet's detail: each opener with the amount, or the load error. */
class TransactionHeaderBinder(recyclerView: RecyclerView) {

    val adapter: BindingAdapter = recyclerView.linear().setup {
        addType<RedPacketUser>(RedPacketDetailReceiveUserLayout(2))
        addType<StatusErrorItem>(WalletHomeErrorLayout(2))
        onBind {
            when (val model = getModel<Any?>()) {
                is RedPacketUser -> getBinding<RecyclerRedPacketDetailItemReceiveUserBinding>().apply {
                    // A missing name falls back to the pubkey, and a missing pubkey to an empty
                    // string.
                    name.text = model.name ?: model.pubkey.orEmpty()
                    // Missing parts become empty: amount "5" with no symbol shows "5 " with a
                    // trailing space.
                    amount.text = "${model.amount.orEmpty()} ${model.symbol.orEmpty()}"
                    time.text = TimeUtils.getYYYYMMDDHHmmByMs(model.createdAt)
                }
                is StatusErrorItem -> getBinding<RecyclerErrorWalletHomeBinding>().errorStatePage
                    .showState(model.errorImageRes, model.content, "")
            }
        }
    }
}
