/*
 * Rebuilds the contact index on each successful emission. IndexHover entries supply the slider's
 * marks, and the slider is hidden when there are none. A one-shot MarksLayoutListener is
 * registered to size the slider, and the whole payload becomes the adapter's list.
 */
package com.belvivia.moss.contact

import android.view.ViewTreeObserver
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.show
import com.belvivia.moss.contact.model.IndexHover
import com.belvivia.moss.sdk.model.UiState
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal class IndexHoverCollector(
    private val topOffset: Int,
    private val fragment: ContactListFragment,
    private val items: ArrayList<Any?>,
    private val listenerRef: Ref.ObjectRef<Any?>,
) : FlowCollector<UiState<*>?> {
    override suspend fun emit(value: UiState<*>?) {
        (value as? UiState.Success<*>)?.let { state ->
            items.clear()
            val marks = ArrayList<String>()
            for (p in (state.data as Iterable<*>)) if (p is IndexHover) marks.add(p.index)
            if (marks.isEmpty()) fragment.binding.contactSlider.hide() else {
                fragment.binding.contactSlider.marks = marks
                fragment.binding.contactSlider.show()
            }

            // The new listener is stored in the shared holder before it is registered, replacing
            // any listener held there earlier.
            listenerRef.element =
                MarksLayoutListener(topOffset, fragment, marks, listenerRef)
            fragment.binding.contactContent.viewTreeObserver.addOnGlobalLayoutListener(listenerRef.element as ViewTreeObserver.OnGlobalLayoutListener)

            items.addAll(state.data as Collection<*>)
            fragment.adapter?.models = items
        }
    }
}
