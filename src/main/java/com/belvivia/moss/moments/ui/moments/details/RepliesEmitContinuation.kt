/*
 * Has no members; it only takes a MomentsRepliesCollector when constructed.
 */
package com.belvivia.moss.moments.ui.moments.details

internal class RepliesEmitContinuation(outer: MomentsRepliesCollector) {
}
