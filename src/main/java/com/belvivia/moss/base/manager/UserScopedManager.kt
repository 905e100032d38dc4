/*
 * Base class tying a manager to one User, with completion and update callbacks.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.model.req.account.User

abstract class UserScopedManager(val user: User) {
    var onComplete: (() -> Unit)? = null
    var onUpdate: () -> Unit = {}

}
