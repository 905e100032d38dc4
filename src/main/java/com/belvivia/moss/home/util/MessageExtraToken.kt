/*
 * A TypeToken subclass bound to MessageExtra, so the type argument lives on a concrete class.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraToken : TypeToken<MessageExtra>()
