/*
 * Data class wrapping one integer title, compared by value.
 */
package com.belvivia.moss.search.model

data class TitleItem(val title: Int)
