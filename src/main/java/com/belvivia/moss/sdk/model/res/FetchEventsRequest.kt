/*
 * Carries the list of Filter objects used to request events.
 */
package com.belvivia.moss.sdk.model.res

import com.belvivia.moss.sdk.nostr.model.Filter

class FetchEventsRequest(
    val filters: List<Filter>
)
