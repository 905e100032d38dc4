/*
 * Told when a tab's unread counts change, given a map keyed by conversation.
 */
package homepage

/** Told of the unread counts of a tab, keyed by conversation. */
interface BadgeListener {
    fun onChanged(map: Map<String, Int>)
}
