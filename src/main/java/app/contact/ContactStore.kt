/*
 * Contract for a contact store: a SubscriptionCallback for Contact that adds no members of its
 * own.
 */
package app.contact

import com.belvivia.moss.sdk.model.schema.Contact
import base.SubscriptionCallback

interface ContactStore:SubscriptionCallback<Contact> {
}
