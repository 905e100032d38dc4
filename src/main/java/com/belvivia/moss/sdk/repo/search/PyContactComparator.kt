package com.belvivia.moss.sdk.repo.search

import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.schema.SearchPyContact

/**
 * Orders group search results: rows found by the plain-text search first, then rows found only
 * through pinyin, in the order the pinyin search ranked them.
 */
class PyContactComparator(private val pyMatches: Map<String?, SearchPyContact>) : Comparator<GroupContactItemDto> {
    override fun compare(first: GroupContactItemDto, second: GroupContactItemDto): Int =
        compareValues(pyMatches.keys.indexOf(first.pubkey), pyMatches.keys.indexOf(second.pubkey))
}
