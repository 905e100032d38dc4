package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.ContactTag

/**
 * Told about the rows of the contact_tag table.
 */
interface ContactTagListener : SubscriptionCallback<ContactTag> {
    /** The tags of [userPubkey] were written anew. */
    fun onRoomTagsChanged(userPubkey: String?, rtTagList: MutableList<*>) {}
}
