/*
 * A process-wide singleton holding mutable moments state, plus three limits read from remote
 * config. config is a second name for momentsUnread: its getter and setter go straight to that
 * property, so assigning either one changes both. The maps and the list are val, so their
 * references never change and callers share and mutate one instance. The limits are computed on
 * every read through RemoteConfigUtils, with no caching, so they follow later config changes.
 */
package app.moments.data

import com.belvivia.moss.base.model.eventbus.MomentsUnread
import com.belvivia.moss.sdk.util.RemoteConfigUtils

/**
 * State of the moments module shared by its screens while the app runs: the unread count of
 * likes and comments, the comment drafts of each square, and the rows a details page opens with.
 */
object MomentsConfig2 {

    /** Unread likes and comments; posted sticky on the event bus whenever it changes. */
    @JvmStatic
    var momentsUnread: MomentsUnread = MomentsUnread(0)

    /** The same unread state, under the name the square reads newPostPubkey from. */
    @JvmStatic
    var config: MomentsUnread
        get() = momentsUnread
        set(value) {
            // Writes through to momentsUnread instead of its own field, so this property never
            // holds a value of its own.
            momentsUnread = value
        }

    /** Comment input drafts by square: the target pubkey, or "square" for the shared feed. */
    @JvmField
    val inputDrafts: MutableMap<String, String> = HashMap()

    /** Drafts of answers to comments, by the comment answered; dropped when a square closes. */
    @JvmField
    val draftCache: MutableMap<String, String> = HashMap()

    /** The rows of the post that a details page shows before its own load finishes. */
    @JvmField
    val detailsItems: MutableList<Any> = ArrayList()

    /** The most posts a square loads before it shows the end of the list. */
    @JvmStatic
    val pageSize: Int get() = RemoteConfigUtils.getMomentsConfig().squareMaxPostsLimit

    /** The most comments a post shows in the square before "view more". */
    @JvmStatic
    val maxPreviewComments: Int get() = RemoteConfigUtils.getMomentsConfig().squareMaxComments

    /** The most likes a post lists by name in the square. */
    @JvmStatic
    val maxPreviewLikes: Int get() = RemoteConfigUtils.getMomentsConfig().squareMaxLikes
}
