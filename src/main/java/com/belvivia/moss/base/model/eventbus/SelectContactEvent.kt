/*
 * Event object carrying a selection mode and the chosen contact strings.
 */
package com.belvivia.moss.base.model.eventbus

class SelectContactEvent(
    val type: SelectContactType,
    val selectContacts: List<String>
)
