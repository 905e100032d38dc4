/*
 * Returns the filter title layout whatever model or position is passed.
 */
package com.belvivia.moss.wallet.transaction

import com.app.android.R

class TitleItemLayoutBinderAlt : (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_transactions_item_filter_title
    }
}
