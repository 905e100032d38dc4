/*
 * Item layout function that ignores model and position and always returns the delete-account alert
 * title layout.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class DeleteAccountAlertTitleLayoutSecondary(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_item_delete_account_alert_title
    }
}
