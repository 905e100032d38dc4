/*
 * Both sides of the result exchange must use these same strings, or the answer is never delivered.
 */
package com.belvivia.moss.contact.select

/**
 * Fragment result keys of the member removal confirmation, as SelectContactActivity listens for
 * them.
 */
internal object Constants {
    const val KEY_COMPLETE_CALLBACK = "request_remove_alert_key"
    const val KEY_RESULT = "is_done"
}
