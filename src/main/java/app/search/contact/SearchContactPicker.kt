/*
 * Turns a search results RecyclerView into a vertical binding list and decides what happens when a
 * contact is picked. Construction sets the linear layout and then hands setup to
 * SearchSetupAction, which registers the row layouts, the bind callback and the click handling.
 * The companion's onContactSelected chooses among three outcomes. It can return the pubkey to the
 * calling screen, open a profile, or post a selection event, depending on the mode and the
 * activity's select action.
 */
package app.search.contact

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.eventbus.SelectContactEvent
import com.belvivia.moss.base.model.eventbus.SelectContactType
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.search.SearchActivity
import com.xiaojinzi.component.impl.Router

class SearchContactPicker(
    activity: SearchActivity,
    view: RecyclerView,
    mode: String?,
    pubkey: String?
) {
    /**
     * Assigned once in init from the value that setup returns, so it is ready when the constructor
     * finishes.
     */
    val adapter: BindingAdapter
    /**
     * These pixel sizes are converted from dp once, when the picker is constructed.
     */
    val smallSpacing = DimenUtils.dp2px(2)
    val largeSpacing = DimenUtils.dp2px(16)
    val dividerHeight = DimenUtils.dp(0.3f).toInt()
    val mediumSpacing = DimenUtils.dp2px(8)

    companion object {
        // Handles a picked contact; the current user's own pubkey is ignored.
        @JvmStatic
        fun onContactSelected(activity: SearchActivity, mode: String, pubkey: String) {
            // Computed separately on each path that needs it; it is true when the picked pubkey
            // differs from the current user's pubkey or when there is no current user.
            val isOtherUser: Boolean
            if (mode == "group_member_mention") {
                val user = UserManager.getCurrentUser()
                // With no current user the pick is compared against null, equals gives false and
                // true xor false gives true. With user pubkey "a" and pick "a", equals gives true
                // and the result is false.
                isOtherUser = true xor pubkey.equals(if (user != null) user.pubkey else null as String?)
                if (isOtherUser) {
                    // Mention mode ends the screen with result code -1 (RESULT_OK) and a
                    // one-element selectedPubkeys array. Picking oneself returns without
                    // finishing, so the screen stays open.
                    activity.setResult(-1, Intent().putExtra("selectedPubkeys", arrayOf<String>(pubkey)))
                    activity.finish()
                    return
                }
                return
            }
            // Outside wallet group transfer, every pick, including the user's own pubkey, opens
            // the contact profile route with the pubkey as its argument.
            if (activity.selectAction != "wallet_group_transfer") {
                Router.with(activity)
                    .host("contact")
                    .path("/profile")
                    .putString("pubkey", pubkey)
                    .forward()
                return
            }
            val user = UserManager.getCurrentUser()
            isOtherUser = true xor pubkey.equals(if (user != null) user.pubkey else null as String?)
            if (isOtherUser) {
                // In wallet group transfer the selection is broadcast as a SEARCH event holding
                // one pubkey, and the activity is not finished.
                CoroutineEventBus.instance.post(SelectContactEvent(SelectContactType.SEARCH, listOf(pubkey)))
            }
        }
    }

    init {
        // The linear layout manager is set before setup builds the adapter. The picker passes
        // itself so that binding and click handling can reach it.
        view.linear()
        this.adapter = view.setup(SearchSetupAction(activity, this, pubkey, mode))
    }
}
