/*
 * Subclasses TypeToken with Event as its type argument, giving callers a ready token.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken4 : TypeToken<Event>()
