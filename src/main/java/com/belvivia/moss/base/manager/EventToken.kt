/*
 * A TypeToken subclass that fixes its type argument to Event.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventToken : TypeToken<Event>()
