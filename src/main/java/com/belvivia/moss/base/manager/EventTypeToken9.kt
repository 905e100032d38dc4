/*
 * Concrete TypeToken subclass that fixes Event as its type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken9 : TypeToken<Event>()
