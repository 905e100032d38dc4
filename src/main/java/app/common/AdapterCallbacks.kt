/*
 * A BindingAdapter row binder: invoke reads the row's model and lets the model's class alone
 * choose which binding to fetch and which fields to fill, so each model class must reach only rows
 * inflated from its matching layout. A model of any other class, or null, leaves the row
 * untouched.
 */
package app.common

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.StatusErrorItem
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.wallet.databinding.RecyclerErrorWalletHomeBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemEmptyBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletTransactionBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionsItemDateBinding
import com.belvivia.moss.wallet.model.TransactionDate
import com.belvivia.moss.wallet.model.TransactionItemData
import com.belvivia.moss.wallet.model.TransactionStatus
import com.belvivia.moss.wallet.model.TransactionType
import com.drake.brv.BindingAdapter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds the rows of a list, chosen by kind. Kind 7: the wallet's transaction list (month headers,
 * transactions, the empty row and the error row).
 */
class AdapterCallbacks(private val kind: Int) : (BindingAdapter.BindingViewHolder) -> Unit {

    override fun invoke(holder: BindingAdapter.BindingViewHolder) {
        when (val model = holder.getModel<Any?>()) {
            is TransactionDate -> holder.getBinding<RecyclerTransactionsItemDateBinding>().date.text =
                SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(model.date))

            is TransactionItemData -> {
                val binding = holder.getBinding<RecyclerItemWalletTransactionBinding>()
                binding.icon.loadImage(null, model.iconURL)
                val type = TransactionType.valueOfType(model.type)
                // When valueOfType finds no match, the raw type string is shown instead, or empty
                // text if that is null.
                binding.typeText.text = type?.let { getStr(it.desc) } ?: model.type.orEmpty()
                // Money leaving the wallet is signed "-", money coming in "+".
                val sign = when (type) {
                    TransactionType.WITHDRAW, TransactionType.TRANSFER, TransactionType.RED_ENVELOPE -> "-"
                    // An unrecognised type gets no sign; e.g. a WITHDRAW of 12.5 with symbol ABC
                    // reads "-12.5 ABC", and with a null symbol the text ends in a trailing space.
                    null -> ""
                    else -> "+"
                }
                binding.amountText.text = "$sign${model.amount} ${model.symbol.orEmpty()}"
                // An unknown status shows empty text rather than the raw value, unlike the type
                // above.
                binding.statusText.text = TransactionStatus.valueOfStatus(model.status)?.let { getStr(it.desc) }.orEmpty()
                binding.timeText.text = TimeUtils.getYYYYMMDDHHmmByMs(model.createdAt)
            }

            is EmptyItem -> if (model.tip != 0) holder.getBinding<RecyclerItemEmptyBinding>().emptyText.text = getStr(model.tip)

            is StatusErrorItem -> holder.getBinding<RecyclerErrorWalletHomeBinding>().errorStatePage
                .showState(model.errorImageRes, model.content, "")
        }
    }
}
