/*
 * Shows a confirmation dialog for clearing an account from the multi-account list, with that
 * account's display name shown under the description. Both buttons pass this dialog, with code 1
 * for cancel and code 0 for confirm, to SwitchAccountDialogClickListener.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.view.View
import com.moss.app.R
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.my.databinding.FragmentAccountDeletionPromptBinding
import app.ui.base.BaseDialogFragment

class AccountDeletionPromptDialog : BaseDialogFragment<FragmentAccountDeletionPromptBinding>() {

    interface PromptCallback

    /**
     * The caller must set this before the view is created, because its display name goes into the
     * message text.
     */
    @JvmField
    var user: User? = null
    @JvmField
    var deleteHelper: AccountSwitchCallback?= null

    override fun createBinding() = FragmentAccountDeletionPromptBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // A null user is appended through String concatenation, so in that case the message
            // ends with the literal text null.
            dialogAlertContent.text = getString(R.string.multi_account_edit_accounts_clear_popup_desc) + '\n' + user?.getShowName()
            dialogAlertCancel.setOnClickListener(SwitchAccountDialogClickListener(this@AccountDeletionPromptDialog, 1))
            dialogAlertConfirm.setOnClickListener(SwitchAccountDialogClickListener(this@AccountDeletionPromptDialog, 0))
        }
    }

}
