package app.contact.select

import com.drake.brv.listener.b_2

/**
 * Adapter listener type with no members of its own.
 */
class ContactItemListener : b_2
