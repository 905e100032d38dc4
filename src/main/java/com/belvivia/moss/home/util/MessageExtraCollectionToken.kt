/*
 * A TypeToken subclass fixed to MessageExtra, giving that type argument a concrete named class.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraCollectionToken : TypeToken<MessageExtra>()
