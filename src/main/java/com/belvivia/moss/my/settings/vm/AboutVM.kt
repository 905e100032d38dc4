/*
 * Each checkUpdate call launches a separate upgrade check in viewModelScope, so it is cancelled
 * when the view model is cleared.
 */
package com.belvivia.moss.my.settings.vm

import androidx.lifecycle.viewModelScope
import app.viewmodel.StateViewModel
import com.belvivia.moss.sdk.model.res.AppUpgrade
import kotlinx.coroutines.launch

class AboutVM : StateViewModel<AppUpgrade>() {

    fun checkUpdate() {
        viewModelScope.launch {
            AboutCheckUpdate(this@AboutVM).run()
        }
    }
}
