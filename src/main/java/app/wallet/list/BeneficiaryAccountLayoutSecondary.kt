/*
 * Ignores both the model and the position and always returns the beneficiary account row layout
 * id.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class BeneficiaryAccountLayoutSecondary(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_beneficiary_account
    }
}
