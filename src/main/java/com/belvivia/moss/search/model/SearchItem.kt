/*
 * Wraps one non-null pubkey string; equality is by reference.
 */
package com.belvivia.moss.search.model

class SearchItem(val pubkey: String)
