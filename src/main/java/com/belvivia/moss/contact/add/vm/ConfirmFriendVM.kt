/*
 * Runs the friend confirmation for a pubkey, alias and remark in viewModelScope; confirm returns
 * without waiting for it.
 */
package com.belvivia.moss.contact.add.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.contact.vm.BaseContactApplyAndExternalInfoVM
import kotlinx.coroutines.launch

class ConfirmFriendVM : BaseContactApplyAndExternalInfoVM() {
    fun confirm(pubkey: String, alias: String, remark: String) {
        viewModelScope.launch {
            ConfirmFriendCoroutine(this@ConfirmFriendVM, pubkey, alias, remark).run()
        }
    }
}
