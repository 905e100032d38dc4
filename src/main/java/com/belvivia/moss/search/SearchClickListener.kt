/*
 * Handles the back and cancel buttons of a search screen. Back leaves only this screen, while any
 * other action closes every screen in the stack sharing this screen's traceId.
 */
package com.belvivia.moss.search

import android.view.View
import stack.SearchActivityStack

class SearchClickListener(
    val activity: SearchActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            ACTION_BACK -> {
                activity.onBackPressed()
            }
            else -> {
                // Close every search screen opened in the same flow
                val traceId = activity.traceId
                // The iterator's remove lets entries be dropped while looping; each matching
                // screen is told to go back first.
                val iterator = SearchActivityStack.stack.iterator()
                while (iterator.hasNext()) {
                    val a = iterator.next()
                    if (a.traceId == traceId) {
                        a.onBackPressed()
                        iterator.remove()
                    }
                }
            }
        }
    }

    companion object {
        const val ACTION_BACK = 0
        const val ACTION_CANCEL = 1
    }
}
