/*
 * Bundles the switch-account activity, its account and user lists, and the edit state for use as
 * an account-deletion prompt callback.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.sdk.model.req.account.User

class AccountSwitchCallback(
    @JvmField val activity: SwitchAccountActivity,
    @JvmField val accounts: ArrayList<Any>,
    @JvmField val users: MutableList<User>,
    @JvmField val dialog: AccountEditState
) : AccountDeletionPromptDialog.PromptCallback
