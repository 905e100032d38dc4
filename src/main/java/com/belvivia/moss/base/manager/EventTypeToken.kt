/*
 * Concrete TypeToken subclass whose type argument is Event.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken : TypeToken<Event>() {
}
