/*
 * Layout chooser returning the search no-result layout for any model and position it receives.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class ResultNoFactory(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 联系人搜索无结果
     */
    override fun invoke(receiver: Any, position: Int) = R.layout.recycler_item_result_no
}
