/*
 * Runs one of two actions for a ContactListFragment, chosen by kind. Kind 0 takes a letter string
 * and scrolls the contact list so that letter's index header sits at the top. Any other kind opens
 * AddContactActivity. Every call returns Unit.
 */
package com.belvivia.moss.contact

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.model.IndexHover

class ContactListAction(
    val fragment: ContactListFragment,
    val kind: Int
) : (Any?) -> Any {
    override fun invoke(
        arg0: Any?
    ): Any {
        when (kind) {
            0 -> {
                val index: Int
                // The cast throws ClassCastException when kind is 0 and the argument isn't a
                // String.
                val letter = arg0 as String
                if (letter == "*") {
                    index = 0
                } else {
                    val adapter = fragment.adapter
                    index = if (adapter != null) {
                        var found = -1
                        val models = adapter.models
                        if (models != null) {
                            // The loop doesn't stop at a match, so with duplicate headers the last
                            // one wins; for models [header A, item, header B], letter B gives 2.
                            for ((position, item) in models.withIndex()) {
                                if (item is IndexHover && item.index == letter) {
                                    found = position
                                }
                            }
                        }
                        found
                    } else {
                        -1
                    }
                }
                // -1 means there is no adapter, no models or no header for the letter, and the
                // list stays where it is.
                if (index != -1) {
                    (fragment.binding.contactRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }
            }
            else -> {
                val activity = fragment.activity
                if (activity != null) {
                    fragment.startActivity(Intent(activity, AddContactActivity::class.java))
                }
            }
        }
        return Unit
    }
}
