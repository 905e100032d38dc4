/*
 * Serves as both the setup lambda and the click lambda for a BRV language list, so it implements a
 * plain two-argument function. The setup pass registers the item layout and creates a click-kind
 * binder that shares the same items list and selectedValue reference. Because of that sharing, a
 * click updates the caller's view of the chosen language.
 */
package com.belvivia.moss.my.settings

import android.annotation.SuppressLint
import com.moss.app.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareHandler
import com.belvivia.moss.sdk.util.Language
import kotlin.jvm.internal.Ref

// kind 0 sets up the language list, kind 1 handles a click on a language item
class LanguageListBinder(val items: ArrayList<*>, val selectedValue: Ref.ObjectRef<String?>, val kind: Int): (Any, Any) -> Unit {
    @SuppressLint("NotifyDataSetChanged")
    override fun invoke(
        receiver: Any,
        argument: Any
    ) {
        when (kind) {
            0 -> {
                // In setup mode the receiver is the BindingAdapter, and the second argument is not
                // read.
                val setup = receiver as BindingAdapter
                setup.addType<SelectWrapper<Language>>(R.layout.recycler_item_language)
                @Suppress("UNCHECKED_CAST")
                setup.onBind(MomentsSquareHandler(2) as BindingAdapter.BindingViewHolder.() -> Unit)
                setup.onClick(R.id.language_item, block = LanguageListBinder(items, selectedValue, 1))
            }
            else -> {
                // In click mode the receiver is the holder of the row that was clicked, and the
                // clicked view id argument is not used.
                val holder = receiver as BindingAdapter.BindingViewHolder
                val wrapper = holder.getModel<SelectWrapper<*>>()
                for (item in items as ArrayList<SelectWrapper<*>>) {
                    selectedValue.element = (wrapper.data as Language).value
                    // Selection is matched by Language.value, so if the rows hold en, fr and ja
                    // and the user clicks fr, only fr ends up selected. Rows that share the same
                    // value are all selected together.
                    item.isSelected = ((item.data as Language).value == (wrapper.data as Language).value)
                }

                // Every row can change its selected state, so the whole list is rebound instead of
                // a single item.
                holder.adapter.notifyDataSetChanged()
            }
        }
    }
}
