/*
 * Data class pairing an integer title with a string content.
 */
package com.belvivia.moss.search.model

data class MoreItem(val title: Int, val content: String)
