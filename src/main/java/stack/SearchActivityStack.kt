/*
 * A process-wide mutable list of search screens, with no synchronization of its own.
 */
package stack

import com.belvivia.moss.search.SearchActivity

/**
 * The open search screens, oldest first; screens of one search flow share a traceId.
 */
object SearchActivityStack {
    val stack = ArrayList<SearchActivity>()
}
