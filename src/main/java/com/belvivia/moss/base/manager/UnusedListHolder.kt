/*
 * The companion's init builds an ArrayList and discards it, once, when the companion is first
 * initialized.
 */
package com.belvivia.moss.base.manager

class UnusedListHolder {
    companion object {
        init {
            ArrayList<Any?>()
        }
    }
}
