/*
 * Row type for the deleted_event table: an id and an optional creation time.
 */
package com.belvivia.moss.sdk.model.schema

class DeletedEvent {
    companion object {
        const val TABLE_NAME = "deleted_event"
    }

    var id: String? = null


    var createdAt: Long? = null

}
