/*
 * Same fields as BurnCustomTTL, but a distinct data class, so it never equals a BurnCustomTTL.
 */
package com.belvivia.moss.home.model

data class BurnTTL(override var ttl: Long, override var isSelected: Boolean = false) :
    BurnTime(ttl, isSelected) {

}
