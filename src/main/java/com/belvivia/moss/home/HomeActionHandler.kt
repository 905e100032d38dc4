/*
 * Routes home page callbacks to HomeFragment: kind 0 shows a reported sync state, and any other
 * kind marks the sync PENDING and starts it again for the current user.
 */
package com.belvivia.moss.home

import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.manager.startTask

/**
 * Callbacks of the home page: kind 0 receives the history sync state (SUCCESS, PENDING, FAILED)
 * and shows it; kind 2 is the retry tap of the sync banner, which starts the sync again.
 */
class HomeActionHandler(val fragment: HomeFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val state = value as? String ?: return
                // The update is posted to the view's queue and the view is checked again, so a
                // state that arrives after the view is destroyed is dropped.
                fragment.view?.post { if (fragment.view != null) fragment.showStatus(state) }
            }
            else -> {
                // With no current user, a retry does nothing, not even the PENDING status.
                val user = UserManager.getCurrentUser() ?: return
                fragment.showStatus("PENDING")
                startTask(user)
            }
        }
    }
}
