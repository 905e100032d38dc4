/*
 * Maps any view type and item position to the conversation top avatar row layout, ignoring both
 * arguments.
 */
package home.ui

import com.app.android.R
import kotlin.jvm.internal.Lambda

class ConversationTopAvatarLayoutFactory(arity: Int) :
    Lambda<Int>(arity),
    Function2<Any, Int, Int> {
    override fun invoke(
        viewType: Any,
        itemPosition: Int,
    ): Int = R.layout.recycler_item_conversation_top_avatar
}
