/*
 * Pins the type argument of TypeToken to Event through a named subclass.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class CachedEventTypeToken : TypeToken<Event>()
