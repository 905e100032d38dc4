package dao

import com.belvivia.moss.sdk.model.schema.ContactRelationship

/**
 * The callbacks registered for the contact_relation_ship table; passes every change on to all of
 * them.
 */
class ContactRelationshipDao : BaseDao<ContactRelationship, ContactRelationshipListener>(), ContactRelationshipListener
