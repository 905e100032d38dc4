/*
 * TypeToken subclass bound to MessageExtra, usable wherever such a token is required.
 */
package app.repo.flow

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

class MessageExtraType: TypeToken<MessageExtra>()
