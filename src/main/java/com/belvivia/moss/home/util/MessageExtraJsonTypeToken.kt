/*
 * Subclassing keeps the MessageExtra type argument available at runtime.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraJsonTypeToken : TypeToken<MessageExtra>()
