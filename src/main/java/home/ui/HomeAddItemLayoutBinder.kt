/*
 * Maps any view type and item position to the home add menu row layout, ignoring both.
 */
package home.ui

import com.app.android.R
import kotlin.jvm.internal.Lambda

class HomeAddItemLayoutBinder(arity: Int) :
    Lambda<Int>(arity),
    Function2<Any, Int, Int> {
    override fun invoke(
        viewType: Any,
        itemPosition: Int,
    ): Int = R.layout.recycler_item_home_add_item
}
