/*
 * Function object that always returns the search result title layout id, ignoring its receiver and
 * position arguments.
 */
package app.contact.select

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class ResultTitleRenderer(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    /**
     * 联系人搜索结果标题
     */
    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_item_result_title
    }
}
