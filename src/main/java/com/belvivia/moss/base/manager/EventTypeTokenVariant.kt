/*
 * A second empty TypeToken subclass for Event, declared the same way as EventTypeToken2.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeTokenVariant :TypeToken<Event>() {
}
