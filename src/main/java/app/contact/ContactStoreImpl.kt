/*
 * Implements ContactStore only by inheriting from BaseDao for Contact; it declares no members
 * itself.
 */
package app.contact

import com.belvivia.moss.sdk.model.schema.Contact
import dao.BaseDao

class ContactStoreImpl:BaseDao<Contact,ContactStore>(),ContactStore {

}
