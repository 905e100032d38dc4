package app.wallet.list

import com.app.android.R
import kotlin.jvm.internal.Lambda

/**
 * Layout picker that ignores model and position and always returns recycler_error_wallet_home.
 */
class WalletHomeErrorLayout2(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(obj: Any, position: Int): Int {
        return R.layout.recycler_error_wallet_home
    }
}
