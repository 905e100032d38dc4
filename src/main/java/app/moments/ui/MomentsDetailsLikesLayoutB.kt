/*
 * Two-argument function object whose invoke passes the position, receiver, a fixed string and
 * R.layout.recycler_item_moments_details_likes to o2_2.f, returning that result.
 */
package app.moments.ui

import androidx.lifecycle.o2_2
import com.app.android.R
import kotlin.Function2 as BinaryFunction
import kotlin.jvm.internal.Lambda

class MomentsDetailsLikesLayoutB(arity: Int) : Lambda<Int>(arity), BinaryFunction<Any, Int, Int> {
    override fun invoke(receiver: Any, position: Int): Int =
        o2_2.f(position, receiver, "\$this\$null", R.layout.recycler_item_moments_details_likes)
}
