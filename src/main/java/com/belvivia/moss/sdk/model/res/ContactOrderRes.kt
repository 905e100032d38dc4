/*
 * Wraps a contact list returned as plain string maps.
 */
package com.belvivia.moss.sdk.model.res

/**
 * contacts may be null, and each entry is an untyped key-value map.
 */
class ContactOrderRes(
    val contacts: List<Map<String, String>>?
)
