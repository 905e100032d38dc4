/*
 * Shows a three-column grid whose models are a title string, an "All" entry and one entry per
 * TransactionType, each typed model bound to its own layout. The entry whose type equals the
 * "type" argument is marked, and an absent or empty argument marks "All". Tapping an entry posts
 * its type to the parent fragment manager and closes the dialog.
 */
package com.belvivia.moss.wallet.transaction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.RecyclerTransactionsItemFilterBinding
import com.belvivia.moss.wallet.databinding.RecyclerTransactionsItemFilterTitleBinding
import com.belvivia.moss.wallet.databinding.TransactionFilterBinding
import com.belvivia.moss.wallet.model.TransactionFilter
import com.belvivia.moss.wallet.model.TransactionType
import com.drake.brv.utils.setup
import kotlin.reflect.typeOf

/**
 * Picks the transaction type the list shows: a grid of types under their titles, three a row. The
 * choice goes to the parent as the result "TransactionFilterFragment" with "type" (empty for all).
 */
class TransactionFilterFragment : DialogFragment() {

    private var _binding: TransactionFilterBinding? = null

    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    fun binding(): TransactionFilterBinding = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TransactionFilterBinding.inflate(inflater, container, false)
        return binding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding().titleText.text = getStr(R.string.crypto_wallet_txs_list_page_picker_tx_types_title)
        // A missing argument becomes empty, which is the "All" choice.
        val selected = arguments?.getString("type").orEmpty()
        val layoutManager = GridLayoutManager(requireContext(), 3)
        binding().recyclerView.layoutManager = layoutManager
        // Set before setup so the grid already has its span lookup when the models arrive.
        layoutManager.spanSizeLookup = TitleSpanSizeLookup(this)
        binding().recyclerView.setup {
            // Layouts are chosen by the model's Kotlin type, so only String and TransactionFilter
            // models can be shown.
            typePool[typeOf<String>()] = { TitleItemLayoutBinder().invoke(this, it) }
            typePool[typeOf<TransactionFilter>()] = { FilterItemLayoutBinder().invoke(this, it) }
            onBind {
                // Dispatches on the model class to pick the matching binding; any other model is
                // left unbound.
                when (val model = getModel<Any?>()) {
                    is String -> getBinding<RecyclerTransactionsItemFilterTitleBinding>().titleText.text = model
                    is TransactionFilter -> getBinding<RecyclerTransactionsItemFilterBinding>().filterText.apply {
                        text = getStr(model.title)
                        isSelected = model.isSelect
                    }
                }
            }
            // Only filter rows carry this id, so title rows ignore taps.
            onClick(R.id.transactions_item_filter) {
                val filter = getModel<TransactionFilter>()
                parentFragmentManager.setFragmentResult(
                    "TransactionFilterFragment",
                    Bundle().apply { putString("type", filter.type.orEmpty()) }
                )
                dismissAllowingStateLoss()
            }
        }.models = buildList<Any> {
            add(getStr(R.string.crypto_wallet_txs_list_page_picker_tx_types_title))
            add(TransactionFilter(R.string.crypto_wallet_txs_filter_all, null, selected.isEmpty()))
            TransactionType.entries.forEach { add(TransactionFilter(it.desc, it.type, it.type == selected)) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
