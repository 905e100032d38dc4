/*
 * Holds the interaction list state: the paging bound and last-read time that the activity sets,
 * plus fetchInteractive. On the IO dispatcher, fetchInteractive syncs first and then runs
 * FetchInteractiveFn, whose results arrive through the inherited event stream.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import androidx.lifecycle.viewModelScope
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.viewmodel.StateViewModel

class InteractiveVM : StateViewModel<List<MomentsInteractiveItem>>() {

    var lastInteractionTime: Long = 0
    var lastReadTime: Long = 0

    fun fetchInteractive(isAll: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            // Likes and comments made since the last visit come in first.
            com.belvivia.moss.moments.manager.MomentsInteractionSync.sync()
            FetchInteractiveFn(isAll, this@InteractiveVM)
        }
    }

}
