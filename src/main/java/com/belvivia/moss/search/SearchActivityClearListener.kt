/*
 * Resets the search activity to its first page and reruns its search whenever the clear listener
 * fires.
 */
package com.belvivia.moss.search

import com.belvivia.moss.base.widget.ClearEditText

class SearchActivityClearListener(
    private val activity: SearchActivity
) : ClearEditText.ClearListener {
    override fun clear() {
        activity.page = 1
        activity.performSearch()
    }
}
