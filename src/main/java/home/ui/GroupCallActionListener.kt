/*
 * Handles clicks for an ExpandableListHolder by routing to one of three screens, chosen by type.
 * Type 0 opens the group call screen with the holder's call details, or only shows a toast when
 * AppConfig reports the SDK initialized. Type 1 opens contact selection for a group join request,
 * and any other type opens the group notice screen. The holder's fields are read at click time, so
 * they must be set before a tap.
 */
package home.ui

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.app.android.R
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

class GroupCallActionListener(
    val fragment: FragmentActivity,
    val view: ExpandableListHolder,
    val type: Int,
) : View.OnClickListener {

    /**
     * Takes its arguments in swapped order and fixes type to 0, the group call action.
     */
    constructor(
        view: ExpandableListHolder,
        fragment: FragmentActivity,
    ) : this(fragment, view, 0)

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val groupCallVoiceInfo = view.groupCallTop
                // Members without a pubkey are dropped; if groupCallTop or its memberStatus is
                // null, pubKeyList is null.
                val pubKeyList = groupCallVoiceInfo?.memberStatus?.mapNotNull { it.pubkey }?.toTypedArray()
                if (AppConfig.isSdkInitialized()) {
                    Toaster.show(R.string.video_call_toast_feature_block)
                } else {
                    // Every extra is read null-safely, so the route is still forwarded when
                    // groupCallTop is null.
                    Router.with(fragment)
                        .host("call")
                        .path("/group")
                        .putString("groupId", groupCallVoiceInfo?.chatId)
                        .putString("dailyRoomUrl", groupCallVoiceInfo?.dailyRoomUrl)
                        .putString("dailyRoomId", groupCallVoiceInfo?.roomId)
                        .putBoolean("isOutgoing", false)
                        .putBoolean("isActive", true)
                        .putStringArray("pubkeys", pubKeyList)
                        .forward()
                }
            }
            // Type 3 with the join request action is the same pair used for this request elsewhere
            // in the menu code.
            1 -> {
                Router.with(fragment)
                    .host("contact")
                    .path("/select")
                    .putInt("type", 3)
                    .putString("selectAction", "group_join_request")
                    .putString("groupId", view.groupId)
                    .forward()
            }
            else -> {
                Router.with(fragment)
                    .host("contact")
                    .path("/notice")
                    .putString("groupId", view.groupId)
                    .forward()
            }
        }
    }
}
