/*
 * An empty TypeToken subclass whose only content is its GroupNotification type argument.
 */
package com.belvivia.moss.base.manager

import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.util.TypeToken

class GroupNotificationTypeToken : TypeToken<GroupNotification>() {


}
