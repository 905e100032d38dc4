/*
 * Returns the same filter item layout whatever model or position it gets.
 */
package com.belvivia.moss.wallet.transaction

import com.app.android.R

class FilterItemLayoutBinderAlt : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_transactions_item_filter
    }
}
