package com.belvivia.moss.home.vm

import relationship.ContactRelationshipListener
import com.belvivia.moss.sdk.model.schema.ContactRelationship

class ContactRelationshipObserver(
    private val vm: HomeVM
) : ContactRelationshipListener {
    override fun onCreated(data: ContactRelationship?) {
        // do nothing
    }

    override fun onUpdated(data: ContactRelationship) {
        vm.reload(0)
    }

    override fun onDeleted(data: ContactRelationship) {
    }

}
