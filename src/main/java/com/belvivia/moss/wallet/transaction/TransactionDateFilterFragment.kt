/*
 * Builds a list of the current month and the eleven before it, each held as a millisecond time,
 * and marks the one whose year and month match the "date" argument. Rows compare by their
 * "yyyy-MM" text, so any time inside a month selects it. A tap posts that row's time to the parent
 * fragment manager and closes the dialog without waiting for saved state.
 */
package com.belvivia.moss.wallet.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.RecyclerTransactionsItemFilterBinding
import com.belvivia.moss.wallet.databinding.TransactionDateFilterBinding
import com.belvivia.moss.wallet.model.TransactionDate
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Picks the month the transaction list shows: the twelve months up to now, the one in "date"
 * marked. The choice goes to the parent as the result "TransactionDateFilterFragment" with
 * "date", a time in that month.
 */
class TransactionDateFilterFragment : DialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; reading it outside that span throws.
     */
    private var _binding: TransactionDateFilterBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransactionDateFilterBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = _binding!!
        binding.titleText.text = getStr(R.string.crypto_wallet_txs_filter_month_title)
        // 0 stands for no choice, so no row is marked.
        val chosen = arguments?.getLong("date", 0L) ?: 0L
        val format = SimpleDateFormat("yyyy-MM", Locale.getDefault())
        // Index 0 is now, index 11 is eleven months back; each is today's time shifted by months,
        // and Calendar clamps the day, so from the 31st one month back lands on the last day of a
        // shorter month.
        val months = (0 until 12).map { back ->
            Calendar.getInstance().apply { add(Calendar.MONTH, -back) }.timeInMillis
        }
        binding.recyclerView.linear().setup {
            addType<TransactionDate>(R.layout.recycler_transactions_item_filter)
            onBind {
                val month = getModel<TransactionDate>().date
                getBinding<RecyclerTransactionsItemFilterBinding>().filterText.apply {
                    text = format.format(Date(month))
                    // Both sides go through the same format, so a chosen time anywhere in the
                    // month matches its row.
                    isSelected = chosen > 0 && format.format(Date(chosen)) == text
                }
            }
            onClick(R.id.transactions_item_filter) {
                // The parent must listen under this key; the time posted is the row's shifted
                // "now", not the start of the month.
                parentFragmentManager.setFragmentResult(
                    "TransactionDateFilterFragment",
                    Bundle().apply { putLong("date", getModel<TransactionDate>().date) }
                )
                dismissAllowingStateLoss()
            }
        }.models = months.map { TransactionDate(it) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
