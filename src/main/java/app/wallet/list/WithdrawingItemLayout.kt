/*
 * Returns the recycler_transaction_item_withdrawing layout id, ignoring the model and the position
 * it is given.
 */
package app.wallet.list

import com.moss.app.R
import kotlin.jvm.internal.Lambda

class WithdrawingItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return R.layout.recycler_transaction_item_withdrawing
    }
}
