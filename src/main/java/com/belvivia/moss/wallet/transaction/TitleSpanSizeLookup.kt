/*
 * Gives String models a span of 3 and every other model a span of 1 in the filter fragment's grid.
 */
package com.belvivia.moss.wallet.transaction

import androidx.recyclerview.widget.GridLayoutManager
import com.drake.brv.BindingAdapter
import com.belvivia.moss.wallet.databinding.TransactionFilterBinding

class TitleSpanSizeLookup(private val fragment: TransactionFilterFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        return (fragment.binding() as TransactionFilterBinding).recyclerView.run {
            // Throws when the adapter is not a BindingAdapter, including when no adapter is set.
            adapter as? BindingAdapter ?: throw NullPointerException("RecyclerView without BindingAdapter")
        }.run {
            if (getModel<Any?>(position) is String) 3 else 1
        }
    }
}
