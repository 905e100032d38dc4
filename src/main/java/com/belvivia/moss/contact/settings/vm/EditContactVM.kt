package com.belvivia.moss.contact.settings.vm

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.contact.vm.BaseContactApplyAndExternalInfoVM
import kotlinx.coroutines.launch

/**
 * Submits an edited contact by launching the inherited submitAndGetId in viewModelScope with
 * alias, remark and star list, passing null as the last argument.
 */
class EditContactVM : BaseContactApplyAndExternalInfoVM() {
    fun submit(pubkey: String, alias: String, remark: String, star: List<String>?) {
        viewModelScope.launch {
            results.put(2, false)
            submitAndGetId(pubkey, alias, remark, star, null)
        }
    }
}
