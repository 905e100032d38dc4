/*
 * A process-wide mutable list of contact pickers, with no synchronization of its own.
 */
package stack

import com.belvivia.moss.contact.select.SelectContactActivity

/**
 * The open contact pickers, oldest first.
 */
object SelectActivityStack {
    val activities = ArrayList<SelectContactActivity>()
}
