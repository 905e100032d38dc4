/*
 * Empty TypeToken subclass parameterized with Event, adding no members of its own.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken2 : TypeToken<Event>() {
}
