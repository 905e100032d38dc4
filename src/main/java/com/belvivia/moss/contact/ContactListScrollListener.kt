/*
 * Keeps the alphabet slider's current letter in step with the first visible row of the contact
 * list. On each scroll it looks up the first visible position in the items list given at
 * construction, so that list's positions must match the adapter's.
 */
package com.belvivia.moss.contact

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.contact.model.IndexHover
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.contact.vm.letter

internal class ContactListScrollListener(val fragment: ContactListFragment, val items: ArrayList<Any?>) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        val alphabetIndex = fragment.binding.contactSlider
        // Covers both the top row (0) and no visible row (NO_POSITION, -1), and returns before
        // items is indexed.
        if (firstVisibleItemPosition <= 0) {
            alphabetIndex.setCurrentLetter("")
            return
        }
        val firstVisibleItem = items[firstVisibleItemPosition]
        // Rows of any other type leave the slider's letter unchanged.
        when (firstVisibleItem) {
            is IndexHover -> {
                alphabetIndex.setCurrentLetter(firstVisibleItem.index)
            }

            is ContactItemDto -> {
                // A contact with no letter sets an empty letter.
                alphabetIndex.setCurrentLetter(firstVisibleItem.letter ?: "")
            }
        }
    }
}
