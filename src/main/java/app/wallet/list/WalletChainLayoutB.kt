/*
 * Returns recycler_item_wallet_chain for every model and position, ignoring both arguments it
 * receives.
 */
package app.wallet.list

import com.app.android.R
import kotlin.jvm.internal.Lambda

class WalletChainLayoutB(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(obj: Any, position: Int): Int {
        return R.layout.recycler_item_wallet_chain
    }
}
