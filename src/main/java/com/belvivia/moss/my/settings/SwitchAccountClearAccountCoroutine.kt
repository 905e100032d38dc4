/*
 * Removes one account from the in-memory lists, the user store and disk, then updates the screen
 * on the main thread.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.repo.DatabaseManager
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import java.util.ArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SwitchAccountClearAccountCoroutine(private val user: User, private val accountList: ArrayList<Any?>, private val accounts: MutableList<Any?>, private val activity: SwitchAccountActivity, private val item: AccountEditState) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Firebase.crashlytics.setCustomKey("switch_account", "clear")
        CountlyUtils.addCrashBreadcrumb("clear_account:${user.pubkey}\n")
        // The match is by pubkey among User entries; with no match, account is null and remove
        // drops only a null element, if there is one.
        val account = accountList.firstOrNull {
            it is User && user.pubkey == it.pubkey
        }
        accounts.remove(account)
        accountList.remove(account)
        UserProfileManager.deleteUser(user)
        // A failure while removing the database is caught and handed to L.e, so the UI update
        // below still runs.
        try {
            DatabaseManager.removeDatabase(user.pubkey, user.secretKey)
        } catch (e: Exception) {
            L.e(e)
        }

        // Switching to Dispatchers.Main keeps the view and adapter changes on the UI thread.
        withContext(Dispatchers.Main, SwitchAccountClearCoroutine(accounts, activity, item, accountList))
    }
}
