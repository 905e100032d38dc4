package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.my.model.TerminateUserReq
import kotlinx.coroutines.launch

class DeleteAccountVM : StateViewModel<Any?>() {

    /**
     * Launched in viewModelScope; clearing the view model cancels a pending deletion request.
     */
    fun deleteAccount(request: TerminateUserReq) {
        viewModelScope.launch {
            DeleteAccountAction(this@DeleteAccountVM, request).run()
        }
    }
}
