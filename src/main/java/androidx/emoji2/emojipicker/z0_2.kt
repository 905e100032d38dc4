/*
 * Implements the recent-emoji provider so that fetching the list and recording a selection both
 * throw NullPointerException.
 */
package androidx.emoji2.emojipicker

import androidx.emoji2.emojipicker.RecentEmojiProvider as y0_2

// Stub implementation: every call fails.
class z0_2 : y0_2 {
    override suspend fun getRecentEmojiList(): List<String> {
        throw NullPointerException()
    }

    override fun recordSelection(emoji: String) {
        throw NullPointerException()
    }
}
