/*
 * Drops a cache's in-memory items when a user is added, so its next loadItems rereads storage;
 * removals are ignored.
 */
package com.belvivia.moss.base.util

import com.belvivia.moss.base.manager.UserActionListener
import com.belvivia.moss.sdk.model.req.account.User

class UserSessionListener(val cache: ParcelableListCache<*>) : UserActionListener {
    override fun onUserAdded(user: User) {
        cache.items = null
    }

    override fun onUserRemoved(user: User) {
    }
}
