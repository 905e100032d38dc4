/*
 * Runs one of three callback bodies chosen by kind, each taking its inputs by casting the four
 * untyped arguments, so arguments of the wrong type for that kind throw at the cast. Kind 0 adds a
 * view-lifecycle observer unless an entry of g already holds the fragment's tag. Kind 4 applies a
 * name returned by an activity result to the profile view and to the current user's row. Kind 6
 * hands its arguments unchanged to a static loader. Every call answers Unit.
 */
package androidx.navigation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.m0_2
import action.CheckAction
import basebinding.RecyclerItemResultNoBinding
import binding.ConversationProfileViews
import app.image.DispatchTask
import app.image.TaskRunnable
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.drake.brv.PageRefreshLayout
import com.belvivia.moss.base.manager.SubscriptionManager
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.home.conversation.ConversationFileActivity
import com.belvivia.moss.home.conversation.profile.ConversationProfileActivity
import com.belvivia.moss.office_account.web.RaldeNixBridge
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.schema.GroupMessageExtension
import com.belvivia.moss.sdk.nostr.data.utils.KeyUtils
import com.belvivia.moss.sdk.nostr.model.BurnData
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.CreateGroup
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.nostr.model.GroupNotice
import com.belvivia.moss.sdk.nostr.model.GroupNotification
import com.belvivia.moss.sdk.nostr.model.GroupNotificationInfo
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.toJson
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.wallet.red_packet.PacketHistoryActivity
import com.xiaojinzi.component.bean.ActivityResult
import app.search.contact.SearchContactPicker
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import profile.ProfileSelection
import app.repo.flow.ConversationRoomRepo2
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMessageExtensionRepo
import searchbinding.ResultContactBinding
import searchbinding.ResultDividerBinding
import searchbinding.ResultRoomBinding
import searchbinding.ResultSearchContactBinding
import searchbinding.ResultTitleBinding

/**
 * Moved out of o_2, whose callers pass only kinds 1 (GroupInfoSaveHandler), 5 (RaldeNixBridge) and
 * 7 (SearchSetupAction): kind 0 (a fragment view-lifecycle observer written in renamed navigation
 * internals p_2/m0_2), kind 4 (profile rename result, renamed BRV members u/N and a missing
 * ConversationProfileViews) and kind 6 (packet history paging, renamed kotlin Ref types g_2/f_2),
 * which no caller takes. Not built: it cannot compile.
 */
internal fun runCheckActionMovedBranch(kind: Int, first: Any?, second: Any?, third: Any?, p1: Any?): Any? {
        // There is no else branch, so any kind other than 0, 4 and 6 does nothing and still
        // returns Unit.
        when (kind) {
            0 -> {
                val field1 = first as p_2
                val field2 = second as Fragment
                val field3 = third as m0_2
                // A null owner means no observer is added; it is checked only for null.
                val receiver1 = p1 as LifecycleOwner?

                var contains = false
                // Each entry of g is treated as a Pair whose first element is a fragment tag; a
                // match means this fragment already has its observer, so a second one is not
                // added.
                if (field1.g.isNotEmpty()) {
                    // The scan does not stop at a match, and a fragment without a tag matches an
                    // entry whose first element is also null.
                    field1.g.forEach { if ((it as Pair<*, *>).first == field2.tag) { contains = true } }
                }

                if (receiver1 != null && !contains) {
                    // viewLifecycleOwner throws IllegalStateException when the fragment has no
                    // view, so this branch needs a created view.
                    val lifecycle = field2.viewLifecycleOwner.lifecycle
                    // The observer goes on the fragment's view lifecycle, not the fragment's own,
                    // and only once that lifecycle has reached at least CREATED, so it is tied to
                    // the view's lifetime.
                    if (lifecycle.currentState.compareTo(Lifecycle.State.CREATED) >= 0) {
                        // The observer comes from i applied to the third argument; the result must
                        // be a LifecycleObserver or this cast throws.
                        lifecycle.addObserver(field1.i.invoke(field3) as LifecycleObserver)
                    }
                }
            }
            4 -> {
                val callback = p1
                // The ObjectRef is the caller's shared box, so the caller sees the new name after
                // this returns.
                val received = first as Ref.ObjectRef<String?>
                val field2 = second as ConversationProfileActivity
                val field3 = third as ProfileSelection
                // Here p1 carries the ActivityResult, while in the other kinds it is the owner or
                // the refresh layout.
                val receiver1 = callback as ActivityResult

                // -1 is Activity.RESULT_OK; a cancelled edit leaves the name and list untouched.
                if (receiver1.resultCode == -1) {
                    // A result without a "name" extra stores null, and that null is then shown in
                    // the view and written to the row.
                    received.element = receiver1.data?.getStringExtra("name")
                    (field2.getBinding() as ConversationProfileViews).itemName.setContent(received.element)

                    val name = received.element
                    // Only ProfileUser entries are kept, so any other row types in the adapter are
                    // dropped when the list is set again below.
                    val models = field3.adapter.u?.filterIsInstance<ProfileUser>()
                    // Names are changed on the existing ProfileUser objects, so the same instances
                    // are handed back to the adapter.
                    models?.forEach {
                        // Only the row for the current user gets the new name, matched by pubkey;
                        // if there is no current user no row matches.
                        if (it.pubkey == UserManager.getCurrentUser()?.pubkey) { it.name = name }
                    }
                    // models is null when adapter.u is null, and N then receives null.
                    field3.adapter.N(models)
                }
            }
            6 -> {
                val field1 = first as PacketHistoryActivity
                val listener = second as Ref.g_2
                val packetData = third as Ref.f_2
                val receiver1 = p1 as PageRefreshLayout
                // The activity, the refs and the refresh layout pass through unchanged; all paging
                // work happens in loadPacketHistory.
                PacketHistoryActivity.loadPacketHistory(field1, listener, packetData, receiver1)
            }
        }
        return Unit
}
