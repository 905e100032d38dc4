/*
 * Subclasses TypeToken with MessageExtra so code can pass that type around.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraToken2 : TypeToken<MessageExtra>()
