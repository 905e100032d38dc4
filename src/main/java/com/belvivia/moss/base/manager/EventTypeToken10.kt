/*
 * The empty subclass captures Event as a generic type argument that can be read at runtime.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken10 : TypeToken<Event>()
