/*
 * Returns the same moments comment row layout as MomentsCommentItemLayout, whatever model and
 * position it is given.
 */
package app.moments.ui

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class MomentsCommentThreadLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int) = R.layout.recycler_item_moments_comment
}
