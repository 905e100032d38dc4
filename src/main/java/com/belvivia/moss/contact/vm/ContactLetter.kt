package com.belvivia.moss.contact.vm

import com.belvivia.moss.sdk.model.dto.ContactItemDto

/**
 * The index letter of a contact: the first letter of its Latin name, or "#" when that does not
 * start with a letter; null while the Latin name is unknown.
 */
val ContactItemDto.letter: String?
    get() = nameLatin?.firstOrNull()?.let { if (it.isLetter()) it.uppercase() else "#" }
