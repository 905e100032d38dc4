/*
 * Returns the recycler_wallet_auth_item_status layout id, ignoring the model and the position it
 * is given.
 */
package app.wallet.list

import com.moss.app.R
import kotlin.jvm.internal.Lambda

class AuthStatusItemLayout2(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return R.layout.recycler_wallet_auth_item_status
    }
}
