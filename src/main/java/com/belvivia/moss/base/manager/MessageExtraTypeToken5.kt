/*
 * Subclasses TypeToken with MessageExtra as its type argument, giving callers a ready token.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraTypeToken5 : TypeToken<MessageExtra>()
