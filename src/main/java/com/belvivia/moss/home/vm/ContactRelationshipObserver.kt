/*
 * Reloads the home list with no delay whenever a contact relationship is updated, while inserts
 * and deletes trigger nothing.
 */
package com.belvivia.moss.home.vm

import dao.ContactRelationshipListener
import com.belvivia.moss.sdk.model.schema.ContactRelationship

class ContactRelationshipObserver(
    private val vm: HomeVM
) : ContactRelationshipListener {
    override fun onInsert(data: ContactRelationship) {
        // do nothing
    }

    override fun onUpdate(data: ContactRelationship) {
        vm.reload(0)
    }

    override fun onDelete(data: ContactRelationship) {
    }

}
