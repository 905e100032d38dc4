/*
 * Returns the moments multiple-image row layout for every call, ignoring both the model and the
 * position.
 */
package app.moments.ui

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class MomentsMultipleImageItemLayout(arity: Int) :
    Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(p1: Any, p2: Int) = R.layout.recycler_item_moments_multiple_image
}
