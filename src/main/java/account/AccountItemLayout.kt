/*
 * Returns the item_account layout for any receiver and position, so every SimpleUser row uses it.
 */
package account

import com.app.android.R
import kotlin.jvm.internal.Lambda

class AccountItemLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(`$this$null`: Any, position: Int): Int {
        return R.layout.item_account
    }
}
