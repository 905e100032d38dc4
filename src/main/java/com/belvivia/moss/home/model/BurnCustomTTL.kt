/*
 * BurnTime subtype whose equality and copy cover ttl and isSelected; isSelected defaults to false.
 */
package com.belvivia.moss.home.model

data class BurnCustomTTL(override var ttl: Long, override var isSelected: Boolean = false) :
    BurnTime(ttl, isSelected)
