/*
 * Function object that always returns the search no-result layout id, ignoring both of its
 * arguments.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class ResultNoRenderer(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 联系人搜索无结果
     */
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_item_result_no
    }
}
