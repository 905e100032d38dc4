/*
 * Keeps the friend-request list in memory, loading it from the account store the first time a
 * count or a mark needs it. After each change the whole list is written back as JSON, and the
 * badge listeners are told the new unread count. The store key includes the pubkey of the app's
 * keys, so each account reads its own list.
 */
package com.belvivia.moss.base.manager

import activitytracker.AppConfig
import com.belvivia.moss.BadgeCountListener
import com.belvivia.moss.base.model.UnreadApplyData
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.fromJson
import com.belvivia.moss.sdk.util.toJson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import prefs.PreferenceStoreProvider
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The incoming friend requests of the signed-in account and whether each was looked at; the list
 * is stored per account, and requests older than three days are dropped when it is loaded.
 */
object UncheckApplyCountManager {

    /** Null until [loadApplyList] has run. */
    var applyList: MutableList<UnreadApplyData>? = null

    /** Told the unread count after every save. */
    val listeners: MutableList<BadgeCountListener> = CopyOnWriteArrayList()

    private fun storeKey(): String = "uncheck_apply_list_" + (AppConfig.keys?.pubkey ?: "")

    /** Watches the account's friend requests and adds the new incoming ones to the list. */
    fun addUncheckApplyCount(user: User) {
        // Each call starts a separate IO coroutine and returns at once; the work itself is done by
        // AddUncheckApplyCountContinuation.
        CoroutineScope(Dispatchers.IO).launch { AddUncheckApplyCountContinuation(user).run() }
    }

    fun loadApplyList() {
        val stored = PreferenceStoreProvider.accountStore().getString(storeKey(), "")
            .takeIf { it.isNotEmpty() }
            ?.fromJson<List<UnreadApplyData>>()
        // A copy-on-write list is used, so iterating it is not disturbed by changes made at the
        // same time. Missing or empty stored JSON gives an empty list.
        val list = CopyOnWriteArrayList(stored ?: emptyList())
        // Requests older than three days no longer count.
        list.removeIf { ClickHandler(8)(it) as Boolean }
        applyList = list
    }

    fun saveApplyList() {
        // A null list is saved as an empty one.
        PreferenceStoreProvider.accountStore().putString(storeKey(), (applyList ?: emptyList<UnreadApplyData>()).toJson())
        val count = getUnreadCount()
        listeners.forEach { it.onBadgeCountChanged(count) }
    }

    /** Marks the request of [id] as looked at. */
    fun markReadById(id: String) {
        if (applyList == null) {
            loadApplyList()
        }
        // Only an unread request is changed; an unknown id or an id already read saves nothing and
        // notifies no one.
        val item = applyList?.firstOrNull { it.id == id && it.isUnread } ?: return
        item.isUnread = false
        saveApplyList()
    }

    fun getUnreadCount(): Int {
        if (applyList == null) {
            loadApplyList()
        }
        return applyList?.count { it.isUnread } ?: 0
    }
}
