/*
 * Returns the recycler_item_fiance_ad layout id, whatever the model and position passed in.
 */
package app.wallet.list

import com.moss.app.R
import kotlin.jvm.internal.Lambda

class FianceAdItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int): Int {
        return R.layout.recycler_item_fiance_ad
    }
}
