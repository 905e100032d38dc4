/*
 * Callbacks reporting that a User was added or removed.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User

interface UserActionListener {
    fun onUserAdded(user: User)
    fun onUserRemoved(user: User)
}
