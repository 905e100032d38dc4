/*
 * Layout picker that returns the filter item layout for any model and position.
 */
package com.belvivia.moss.wallet.transaction

import com.app.android.R

class FilterItemLayoutBinder : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_transactions_item_filter
    }
}
