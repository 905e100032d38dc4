/*
 * Captures TransferStatusMessage as a type argument through a TypeToken subclass.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.TransferStatusMessage
import com.belvivia.moss.sdk.util.TypeToken

internal class TransferStatusMessageType : TypeToken<TransferStatusMessage>()
