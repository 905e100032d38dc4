/*
 * Acts as a registry of ContactItemListener entries and as a listener itself. Each contact item it
 * receives is forwarded to every listener in its listeners map at that moment.
 */
package contacts

import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.schema.UserMetadata
import dao.BaseDao as SubscriptionRegistry

class ContactItemBroadcaster : SubscriptionRegistry<UserMetadata, ContactItemListener>(), ContactItemListener {
    override fun onContactItem(dto: ContactItemDto) {
        listeners.entries.forEach { entry ->
            entry.value.onContactItem(dto)
        }
    }
}
