/*
 * A TypeToken subclass that fixes its type argument to TransferExpiredMessage.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferExpiredMessage
import com.belvivia.moss.sdk.util.TypeToken

class TransferExpiredMessageToken : TypeToken<TransferExpiredMessage>()
