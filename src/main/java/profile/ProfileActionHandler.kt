/*
 * Configures a profile-member grid adapter so that clicking an item opens another screen. It
 * registers a single ProfileUser item layout and binds rows through RecyclerBindingHandler(6).
 * Each click routes on the clicked user's ProfileActionType to either the contact selection screen
 * or the profile screen. The ProfileSelection it is given is read at click time, so it supplies
 * the current multiSelect flag and preselected pubkeys.
 */
package profile

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.adapters.RecyclerBindingHandler
import app.base.BaseActivity
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.xiaojinzi.component.impl.Router

/**
 * Implemented as a function type so the whole object can be passed directly to RecyclerView.setup.
 */
class ProfileActionHandler(
    private val context: BaseActivity<*, *>,
    private val groupId: String?,
    private val selection: ProfileSelection
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(setup: BindingAdapter, rv: RecyclerView) {
        setup.addType<ProfileUser>(R.layout.recycler_item_profile_member)
        setup.onBind(RecyclerBindingHandler(6) as BindingAdapter.BindingViewHolder.() -> Unit)
        setup.onClick(R.id.conversation_profile_item) {
            // This is the clicked ProfileUser model, not only its type. Any type without a branch
            // below does nothing on click.
            val actionType = getModel<ProfileUser>()
            when (actionType.type) {
                // Adding an admin passes the current selection. If multiSelect is true,
                // selectAction is "group_add_member"; if false, it is "group_create".
                ProfileActionType.ADMIN_ADD -> {
                    Router.with(context)
                        .host("contact")
                        .path("/select")
                        .putInt("type", 3)
                        .putString("groupId", groupId)
                        .putString("selectAction", if (selection.multiSelect) "group_add_member" else "group_create")
                        .putStringArray("selectedPubkeys", selection.getSelectedPubkeys())
                        .forward()
                }
                // Always uses "group_member_add_member" with type 3 and sends the currently
                // selected pubkeys.
                ProfileActionType.MEMBER_ADD -> {
                    Router.with(context)
                        .host("contact")
                        .path("/select")
                        .putInt("type", 3)
                        .putString("groupId", groupId)
                        .putString("selectAction", "group_member_add_member")
                        .putStringArray("selectedPubkeys", selection.getSelectedPubkeys())
                        .forward()
                }
                // Removing members sends no selectedPubkeys, so the selection screen gets only the
                // groupId.
                ProfileActionType.MINUS -> {
                    Router.with(context)
                        .host("contact")
                        .path("/select")
                        .putInt("type", 3)
                        .putString("groupId", groupId)
                        .putString("selectAction", "group_minus_member")
                        .forward()
                }
                // Sharing uses selection type 1 instead of 3 and passes the current user's pubkey
                // as the source. That pubkey is null when no user is logged in.
                ProfileActionType.SHARE -> {
                    val userInfo = UserManager.getCurrentUser()
                    Router.with(context)
                        .host("contact")
                        .path("/select")
                        .putInt("type", 1)
                        .putString("groupId", groupId)
                        .putString("selectAction", "group_member_share")
                        .putString("sourcePubkey", userInfo?.pubkey)
                        .forward()
                }
                // Opens the profile screen for the clicked user's own pubkey.
                ProfileActionType.USER -> {
                    Router.with(context)
                        .host("contact")
                        .path("/profile")
                        .putString("pubkey", actionType.pubkey)
                        .forward()
                }
            }
        }
    }
}
