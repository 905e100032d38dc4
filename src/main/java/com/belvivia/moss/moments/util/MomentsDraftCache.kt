/*
 * Holds at most one unsent post in memory for the life of the process, with every read and write
 * locked on the same list so that callers on any thread see a consistent state.
 */
package com.belvivia.moss.moments.util

import com.belvivia.moss.base.model.CreateMomentsMedia

/**
 * The post being written on the create page, kept while the app runs when the page is left
 * without posting, so that the square opens it again instead of the media picker.
 */
object MomentsDraftCache {

    /** A post not yet sent: its text and the media picked for it. */
    data class Draft(val content: String, val medias: List<CreateMomentsMedia>)

    /**
     * The list is also the lock; reads return a copy, so callers never hold the live list.
     */
    private val drafts = ArrayList<Draft>()

    /** The saved drafts, newest first. */
    @JvmStatic
    fun getDrafts(): List<Draft> = synchronized(drafts) { ArrayList(drafts) }

    /** Keeps [draft] as the only draft; an empty one clears it. */
    @JvmStatic
    fun saveDraft(draft: Draft) = synchronized(drafts) {
        drafts.clear()
        // A draft with blank text and no media is not kept: for example, content of spaces only
        // with no media leaves the cache empty.
        if (draft.content.isNotBlank() || draft.medias.isNotEmpty()) drafts.add(draft)
    }

    /**
     * Empties the cache; getDrafts then returns an empty list.
     */
    @JvmStatic
    fun clear() = synchronized(drafts) { drafts.clear() }
}
