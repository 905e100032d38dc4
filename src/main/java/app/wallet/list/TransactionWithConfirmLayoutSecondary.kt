/*
 * Item layout function that ignores model and position and always returns the transaction
 * with-confirm layout.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class TransactionWithConfirmLayoutSecondary(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_transaction_item_with_confirm
    }
}
