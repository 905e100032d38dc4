/*
 * Callback for contact item DTOs that is also a SubscriptionCallback over UserMetadata, so it can
 * register with ContactItemBroadcaster.
 */
package contacts

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import base.SubscriptionCallback

interface ContactItemListener : SubscriptionCallback<UserMetadata> {

    fun onContactItem(dto: ContactItemDto)

}
