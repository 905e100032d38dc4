/*
 * Loads one page of moments interactions, either all or only unread ones, and runs the repository
 * flow on the IO dispatcher. Database errors go to FetchInteractiveErrorFn, and pages go to
 * InteractiveListCollector.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import com.belvivia.moss.base.util.catchDBException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import app.repo.flow.MomentsInteractionRepo

suspend fun FetchInteractiveFn(all: Boolean, viewModel: InteractiveVM) {
    // Both queries take lastInteractionTime, which the activity seeds and the collector rewrites
    // after each page; the unread query also takes lastReadTime.
    val pageFlow = when (all) {
        true -> MomentsInteractionRepo.allInteractions(viewModel.lastInteractionTime)
        else -> MomentsInteractionRepo.unreadInteractions(viewModel.lastReadTime, viewModel.lastInteractionTime)
    }
    pageFlow.flowOn(Dispatchers.IO)
        .catchDBException { FetchInteractiveErrorFn(it, viewModel) }
        .collect(InteractiveListCollector(viewModel))
}
