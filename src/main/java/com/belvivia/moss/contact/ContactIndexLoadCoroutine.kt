/*
 * Collects the contact list view model's index flow while the fragment is at least CREATED,
 * restarting after each re-entry. Every emission goes to an IndexHoverCollector that shares this
 * item list, listener holder and offset.
 */
package com.belvivia.moss.contact

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.belvivia.moss.contact.vm.ContactListVM
import kotlin.jvm.internal.Ref

internal class ContactIndexLoadCoroutine(
    private val fragment: ContactListFragment,
    private val list: ArrayList<Any?>,
    private val listenerRef: Ref.ObjectRef<Any?>,
    private val offset: Int
) {

    suspend operator fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            (fragment.viewModel as ContactListVM).indexes.collect(
                IndexHoverCollector(
                    offset,
                    fragment,
                    list,
                    listenerRef
                )
            )
        }
    }

}
