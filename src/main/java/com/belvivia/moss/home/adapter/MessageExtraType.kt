/*
 * Subclasses TypeToken so the MessageExtra type argument stays available at runtime.
 */
package com.belvivia.moss.home.adapter

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraType : TypeToken<MessageExtra>()
