/*
 * Type token that captures Event so its generic type survives erasure during deserialization.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.util.TypeToken

class EventTypeToken6 : TypeToken<Event>()
