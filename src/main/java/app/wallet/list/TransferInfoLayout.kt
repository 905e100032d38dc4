/*
 * Layout picker that ignores model and position and always returns recycler_transfer_info_item.
 */
package app.wallet.list

import com.app.android.R
import kotlin.jvm.internal.Lambda

class TransferInfoLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(obj: Any, position: Int): Int {
        return R.layout.recycler_transfer_info_item
    }
}
