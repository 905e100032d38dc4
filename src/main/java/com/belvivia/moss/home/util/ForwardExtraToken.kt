/*
 * Type token whose type is used to parse message extra JSON as MessageExtra.
 */
package com.belvivia.moss.home.util

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class ForwardExtraToken : TypeToken<MessageExtra>()
