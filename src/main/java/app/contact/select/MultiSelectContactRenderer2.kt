/*
 * Function object that always returns the multi-select contact row layout id, ignoring its
 * receiver and position arguments.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class MultiSelectContactRenderer2(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 多选联系人
     */
    override fun invoke(
        receiver: Any,
        position: Int
    ): Int {
        return R.layout.recycler_item_multi_select_contact
    }
}
