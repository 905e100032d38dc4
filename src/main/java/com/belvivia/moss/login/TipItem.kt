/*
 * Holds a tip's title and content as ints, plus a mutable selection flag.
 */
package com.belvivia.moss.login

data class TipItem(
    val title: Int,
    val content: Int,
    var selected: Boolean,
)
