/*
 * Handles a click on a friendship control for the contact held in info, branching on kind. When
 * kind is 0 it opens ConfirmFriendActivity with the contact's pubkey as the "pubkey" extra.
 * Otherwise it looks up stored relationship records in both directions between the current user
 * and the contact. A deleted outgoing record is re-sent as a fresh APPLY through NostrClient,
 * followed by a room info update. In the other cases the apply-friend screen opens only when the
 * contact's record toward the user is missing, deleted or stale.
 */
package contact.friendship

import android.view.View
import app.adapters.RecyclerBindingHandler
import app.repo.flow.ContactRelationshipRepo
import com.belvivia.moss.base.manager.ChatEventProcessor
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.contact.add.ConfirmFriendActivity
import com.belvivia.moss.contact.widget.AddFriendShipInfo
import com.belvivia.moss.sdk.model.schema.ContactRelationship
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.util.TimeUtils
import activitytracker.AppConfig
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo

class FriendshipClickListener(@JvmField val info: AddFriendShipInfo, @JvmField val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when {
            kind != 0 -> {
                val currentUser = UserManager.currentUser;
                val pubkey = currentUser?.pubkey;
                val currentFriendShip: ContactRelationship? =
                    ContactRelationshipRepo.findRelationship(pubkey, info.pubKey);
                // Only a deleted flag equal to true takes this branch; an existing, non-deleted
                // record falls through to the reverse lookup.
                if (currentFriendShip != null && true == currentFriendShip.deleted) {
                    val pubKey = info.pubKey;
                    if (pubKey != null) {
                        val newFriendShip = RelationShip();
                        newFriendShip.state = RelationShipState.APPLY.value;
                        newFriendShip.text = "";
                        newFriendShip.stateTime = AppConfig.currentTime();
                        newFriendShip.deleted = false;
                        newFriendShip.deletedTime = AppConfig.currentTime();
                        // Block flag and block time are copied from the old record so that
                        // re-applying keeps an existing block.
                        newFriendShip.blocked = currentFriendShip.blocked;
                        newFriendShip.blockedTime = currentFriendShip.blockedTime;
                        NostrClient.updateFriendShip(pubKey, newFriendShip);
                        ChatEventProcessor.updateRoomExtraInfo(pubKey, RecyclerBindingHandler(2) as (MetaDataExternalInfo) -> Unit);
                    }
                } else {
                    // The arguments are swapped here, so this is the contact's record toward the
                    // current user.
                    val anotherFriendShip: ContactRelationship? =
                        ContactRelationshipRepo.findRelationship(info.pubKey, pubkey);
                    if (anotherFriendShip != null) {
                        // Example: a reverse record last changed five days ago is older than
                        // get3DayAgo(), so the apply screen reopens. A non-deleted one changed
                        // yesterday makes the click do nothing.
                        if (anotherFriendShip.deleted || anotherFriendShip.stateTime < TimeUtils.get3DayAgo()) {
                            info.openApplyFriend();
                        }
                    } else {
                        info.openApplyFriend();
                    }
                }
            }
            else -> {
                val pubKey = info.pubKey;
                if (pubKey != null) {
                    val context = info.context;
                    val builder = ActivityIntents.IntentBuilder();
                    builder.setTargetClass(info.context, ConfirmFriendActivity::class.java);
                    val intent = builder.intent;
                    intent.putExtra("pubkey", pubKey);
                    context.startActivity(intent);
                }
            }
        }
    }
}
