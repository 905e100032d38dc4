/*
 * Fans contact_tag row changes and whole tag-list rewrites out to every registered listener.
 */
package dao

import com.belvivia.moss.sdk.model.schema.ContactTag

/**
 * The callbacks registered for the contact_tag table; passes every change on to all of them.
 */
class ContactTagDao : BaseDao<ContactTag, ContactTagListener>(), ContactTagListener {
    /** Tells every listener that [pubkey]'s tags are now [tags]. */
    fun onTagsChanged(pubkey: String?, tags: List<String>?) {
        // A null tag list reaches listeners as an empty mutable list.
        listeners.values.forEach { it.onRoomTagsChanged(pubkey, tags.orEmpty().toMutableList()) }
    }
}
