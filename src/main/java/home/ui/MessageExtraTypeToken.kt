package home.ui

import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.util.TypeToken

/**
 * Subclass fixing TypeToken's type argument to MessageExtra as its generic superclass.
 */
class MessageExtraTypeToken : TypeToken<MessageExtra>()
