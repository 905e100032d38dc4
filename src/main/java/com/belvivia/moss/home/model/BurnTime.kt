package com.belvivia.moss.home.model

/**
 * A burn-after-reading duration offered in the settings list; ttl is in seconds.
 */
open class BurnTime(open var ttl: Long, open var isSelected: Boolean = false)
