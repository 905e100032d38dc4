/*
 * Returns recycler_item_wallet_more for any row, and MoreItemHandler registers it when MoreItem is
 * a class.
 */
package wallet

import com.app.android.R
import kotlin.jvm.internal.Lambda

class MoreWindowLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_item_wallet_more
    }
}
