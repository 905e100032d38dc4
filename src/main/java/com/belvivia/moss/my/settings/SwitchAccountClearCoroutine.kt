/*
 * Refreshes the switch-account screen after a removal. With accounts left, it leaves edit mode and
 * shows the remaining list; otherwise it clears the app context and opens the login introduction.
 */
package com.belvivia.moss.my.settings

import android.content.Intent
import com.belvivia.moss.base.manager.AppContextHolder
import com.xiaojinzi.component.impl.Router
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope

internal class SwitchAccountClearCoroutine(private val accounts: List<Any?>, private val activity: SwitchAccountActivity, private val item: AccountEditState, private val remaining: ArrayList<Any?>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (accounts.isNotEmpty()) {
            activity.toggleEditMode(item)
            item.adapter.models = remaining
        } else {
            AppContextHolder.clear()

            // FLAG_ACTIVITY_CLEAR_TASK asks Android to clear the existing task when the
            // introduction screen starts.
            Router.with(activity)
                .host("login")
                .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .path("/introduction")
                .forward(RouterResultCallback(activity, 2))
        }
    }
}
