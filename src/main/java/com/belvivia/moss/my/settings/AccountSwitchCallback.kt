package com.belvivia.moss.my.settings

import com.belvivia.moss.sdk.model.req.account.User
import state.AccountEditState

/**
 * Holds the switching activity, both user lists and the edit state for the deletion prompt.
 */
class AccountSwitchCallback(
    val activity: SwitchAccountActivity,
    val accounts: ArrayList<User>,
    val users: List<User>,
    val dialog: AccountEditState
) : AccountDeletionPromptDialog.PromptCallback
