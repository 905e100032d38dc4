package dao

import base.SubscriptionCallback
import com.belvivia.moss.sdk.model.schema.ContactRelationship

/**
 * Told about the rows of the contact_relation_ship table.
 */
interface ContactRelationshipListener : SubscriptionCallback<ContactRelationship>
