package com.belvivia.moss.base.manager

import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.FetchEventsRequest
import relay.RelayApi

suspend fun fetchEventsCollector(
    count: Int,
    idList: List<String>,
    onSuccess: (Boolean) -> Unit,
    onError: (Boolean) -> Unit
) {
    val request = FetchEventsRequest(idList)

    // Errors go to fetchEventsErrorHandler with count and the ids, and results go to
    // fetchEventsResultHandler, which only receives onError.
    RelayApi.fetchEvents(request)
        .catchApiHttpException {
            fetchEventsErrorHandler(count, idList, it, onSuccess, onError)
        }
        .collect {
            fetchEventsResultHandler(onError, it)
        }
}
