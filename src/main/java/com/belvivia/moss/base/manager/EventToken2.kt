/*
 * Subclasses TypeToken with Event so code can pass that type around.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventToken2 : TypeToken<Event>()
