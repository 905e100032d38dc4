/*
 * Captures TransferExpiredMessage as a TypeToken subclass for type lookup.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferExpiredMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferExpiredMessageType : TypeToken<TransferExpiredMessage>()
