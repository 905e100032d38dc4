/*
 * Returns the multi-select contact row layout id on every call; receiver and position are not
 * read.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class MultiSelectContactFactory2(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 多选联系人
     */
    override fun invoke(receiver: Any, position: Int) = R.layout.recycler_item_multi_select_contact
}
