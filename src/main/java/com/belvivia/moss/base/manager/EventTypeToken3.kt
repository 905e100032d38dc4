package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Type token for deserializing Event.
 */
class EventTypeToken3 : TypeToken<Event>()
