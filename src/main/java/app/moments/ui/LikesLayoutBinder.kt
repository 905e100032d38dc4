/*
 * Maps any item and position to the moments likes-row layout, ignoring both arguments.
 */
package app.moments.ui

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class LikesLayoutBinder(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(receiver: Any, position: Int): Int {
        return R.layout.recycler_item_moments_likes
    }
}
