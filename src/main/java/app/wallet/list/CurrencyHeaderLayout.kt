/*
 * Layout picker that ignores both arguments and always returns the
 * recycler_transaction_item_detail_currency_header layout id.
 */
package app.wallet.list

import com.app.android.R
import kotlin.jvm.internal.Lambda

class CurrencyHeaderLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(obj: Any, position: Int): Int {
        return R.layout.recycler_transaction_item_detail_currency_header
    }
}
