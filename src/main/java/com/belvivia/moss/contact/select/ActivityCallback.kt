/*
 * Handles a callback for the select-contact activity: kind 0 expects a RouterResult and finishes
 * the activity, and any other kind expects a View and calls onSelectDone.
 */
package com.belvivia.moss.contact.select

import android.view.View
import com.xiaojinzi.component.impl.RouterResult

class ActivityCallback(private val activity: SelectContactActivity, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        when (kind) {
            0 -> {
                response as RouterResult

                activity.finish()
            }
            else -> {
                val dataSet = response as View
                activity.onSelectDone()
            }
        }
    }
}
