/*
 * A concrete TypeToken subclass whose type argument is MessageExtra, usable where a named class is
 * needed.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraTypeToken2 : TypeToken<MessageExtra>()
