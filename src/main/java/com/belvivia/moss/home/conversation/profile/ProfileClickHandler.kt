/*
 * Routes a click on a list row to handling for one screen. Each constructor stores a mode number
 * and up to three context objects, and invoke casts them back to the types that mode expects
 * before it reads the row's model from the holder. Mode 0 defers to
 * BurnTTLSettingActivity.onOptionClick, mode 1 opens chats, profiles or narrower searches from
 * search results, mode 2 acts on header rows, and any other mode manages saved accounts. The
 * stored objects are untyped, so a mode paired with the wrong objects fails with a cast exception
 * at click time, not at construction.
 */
package com.belvivia.moss.home.conversation.profile

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import activitytracker.AppConfig
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.manager.SessionManager
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.contact.group.GroupsActivity
import com.belvivia.moss.contact.newfriends.NewFriendsActivity
import com.belvivia.moss.my.settings.AccountDeletionPromptDialog
import com.belvivia.moss.my.settings.SwitchAccountActivity
import com.belvivia.moss.my.settings.vm.SwitchAccountVM
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SearchConversionResultDto
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.nostr.model.FriendType
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.search.model.MoreItem
import com.belvivia.moss.search.model.RoomItem
import com.belvivia.moss.search.model.SearchItem
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import com.hjq.toast.Toaster
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import com.belvivia.moss.contact.ContactListFragment
import app.search.contact.SearchContactPicker as GroupMemberProfileLauncher
import java.io.Serializable
import share.SelectContactService
import com.belvivia.moss.my.settings.AccountEditState as SwitchAccountState

/**
 * Item click handler shared by several list screens. [kind] selects the screen whose handling runs;
 * [first], [second] and [third] hold the values that screen passed in.
 */
class ProfileClickHandler : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    /**
     * Modes 0, 1 and 2 have their own branches in invoke; any other value, such as the 3 set by
     * the account constructor, runs the account branch.
     */
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(activity: SearchActivity, launcher: GroupMemberProfileLauncher, groupId: String?, searchType: String?) {
        kind = 1
        first = activity
        second = groupId
        third = searchType
    }

    constructor(state: SwitchAccountState, activity: SwitchAccountActivity, adapter: BindingAdapter) {
        // Fields are assigned out of parameter order: the account branch casts first to the
        // adapter, second to the state and third to the activity.
        kind = 3
        second = state
        third = activity
        first = adapter
    }

    /**
     * Used for modes 0 and 2. Mode 0 needs an adapter, a BurnTTLSettingActivity and an ArrayList
     * of options, and mode 2 needs a FragmentActivity, a ContactListFragment and a nullable room
     * id; ArrayList and String both satisfy Serializable.
     */
    constructor(first: Any?, second: Any?, third: Serializable?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        when (kind) {
            0 -> {
                val adapter = first as BindingAdapter
                val activity = second as BurnTTLSettingActivity
                val options = third as ArrayList<*>
                BurnTTLSettingActivity.onOptionClick(adapter, activity, options, holder)
            }
            1 -> {
                val activity = first as SearchActivity
                val groupId = second as String?
                val searchType = third as String?
                val model = holder.getModel<Any>()
                // Model types are tested in turn, and a model that matches none of them is
                // ignored.
                if (model is SearchConversionResultDto) {
                    // With exactly one match the chat opens at that message through msgId; with
                    // more, a narrower search for the same keyword inside that chat is opened.
                    if (model.count == 1) {
                        Router.with(activity).host("conversation").path("/")
                            .putString("pubkey", model.chatId).putInt("type", model.roomType)
                            .putString("msgId", model.id).forward()
                    } else {
                        activity.startActivity(
                            SearchActivity.conversationIntent(activity, false, activity.keyword, model.chatId)
                        )
                    }
                } else if (model is GroupMetadataDto) {
                    Router.with(activity).host("conversation").path("/")
                        .putInt("type", ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP)
                        .putString("pubkey", model.id).forward()
                } else if (model is GroupMemberDto) {
                    // Null search types and pubkeys become empty strings before the launcher is
                    // called.
                    GroupMemberProfileLauncher.onContactSelected(activity, searchType.orEmpty(), model.pubkey.orEmpty())
                } else if (model is ContactItemDto) {
                    // Priority order: a group_member search wins over share mode, which wins over
                    // the two source values; a chat opens only when none of them apply.
                    if (searchType == "group_member") {
                        GroupMemberProfileLauncher.onContactSelected(activity, searchType.orEmpty(), model.pubkey.orEmpty())
                    } else if (activity.isShareContact) {
                        // The service lookup and the returned fragment are both nullable, and if
                        // either is null nothing is shown.
                        val fragment = SelectContactService::class.service()
                            ?.getFragment(activity.shareTargetId, activity.shareTargetName ?: "", model.pubkey ?: "", false)
                        fragment?.show(activity.supportFragmentManager, "SelectContactService")
                    } else if (activity.source == "group_member_share") {
                        val fragment = SelectContactService::class.service()
                            ?.getFragment(activity.shareTargetId, activity.shareTargetName ?: "", model.pubkey ?: "", true)
                        fragment?.show(activity.supportFragmentManager, "SelectContactService")
                    } else if (activity.source == "wallet_account") {
                        // -1 is Activity.RESULT_OK; the caller gets a one-element pubkey array,
                        // then the screen closes.
                        activity.setResult(-1, Intent().putExtra("selectedPubkeys", arrayOf(model.pubkey)))
                        activity.onBackPressed()
                    } else {
                        val navigator = Router.with(activity).host("conversation").path("/")
                        // FriendType.GROUP.value gives PRIVATE_GROUP, the text form of TEAM gives
                        // TEAM, and any other type string gives PRIVATE.
                        val roomType = if (model.type == FriendType.GROUP.value) {
                            ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP
                        } else {
                            val custom = ConversationRoomTypes.RoomTypeIds.TEAM
                            // The contact's type may carry the numeric room type as text.
                            if (model.type == custom.toString()) custom else ConversationRoomTypes.RoomTypeIds.PRIVATE
                        }
                        navigator.putInt("type", roomType).putString("pubkey", model.pubkey).forward()
                    }
                } else if (model is MoreItem) {
                    // Titles are string resource ids. Each known title opens a search of its own
                    // kind that carries the item's content, and any other title does nothing.
                    if (model.title == R.string.search_section_more_contacts) {
                        activity.startActivity(SearchActivity.searchIntent(activity, "more_contact", model.content))
                    } else if (model.title == R.string.search_section_more_chat_history) {
                        activity.startActivity(SearchActivity.searchIntent(activity, "search_conversation", model.content))
                    } else if (model.title == R.string.search_section_more_group_chat) {
                        activity.startActivity(SearchActivity.searchIntent(activity, "group", model.content))
                    }
                } else if (model is SearchItem) {
                    Router.with(activity).host("contact").path("/profile")
                        .putString("pubkey", model.pubkey).forward()
                } else if (model is RoomItem) {
                    val navigator = Router.with(activity).host("conversation").path("/")
                    navigator.putInt("type", model.type).putString("pubkey", model.pubkey).forward()
                }
            }
            2 -> {
                val activity = first as FragmentActivity
                // The share listener may be null, and then the two share headers do nothing while
                // the other headers still work.
                val listener = (second as ContactListFragment).shareListener
                val roomId = third as String?
                val model = holder.getModel<Any>()
                if (model is HeaderItem) {
                    // Header types not listed here, and rows that are not headers, are ignored.
                    when (model.headerType) {
                        "select_group" -> listener?.onShare(roomId, "share_group_room")
                        "friend" -> activity.startActivity(Intent(activity, NewFriendsActivity::class.java))
                        "select_contact" -> listener?.onShare(roomId, "share_contact_room")
                        "mention_all" -> {
                            // Returns the single value "all" as the selected pubkeys, then closes
                            // the screen.
                            activity.setResult(-1, Intent().putExtra("selectedPubkeys", arrayOf("all")))
                            activity.onBackPressed()
                        }
                        "group" -> activity.startActivity(Intent(activity, GroupsActivity::class.java))
                        "office_account" -> Router.with(activity).host("office_account").path("/")
                            .putString("url", AppConfig.getRaldeNixWebSiteUrl() + "/official-account/account/").forward()
                    }
                }
            }
            else -> {
                val state = second as SwitchAccountState
                val activity = third as SwitchAccountActivity
                val adapter = first as BindingAdapter
                val model = holder.getModel<Any>()
                if (model is User) {
                    // Tapping the account that is already in use does nothing in either mode.
                    if (!model.isCurrent) {
                        // In delete mode a confirmation dialog opens for that user, with the
                        // activity's adapter as its delete helper, and no switch happens.
                        if (state.isDeleteMode) {
                            val dialog = AccountDeletionPromptDialog()
                            dialog.user = model
                            dialog.deleteHelper = activity.adapter
                            dialog.show(activity.supportFragmentManager, "AccountDeletionPromptFragment")
                        } else {
                            val pubkey = model.pubkey
                            val secretKey = model.secretKey
                            // A blocked feature ends the tap with a toast before any state
                            // changes.
                            if (AppConfig.isFeatureBlocked()) {
                                Toaster.show(R.string.video_call_toast_feature_block)
                            } else {
                                // The crash key and the breadcrumb are set before the switch, so a
                                // crash during it carries them.
                                Firebase.crashlytics.setCustomKey("switch_account", "switch")
                                CountlyUtils.addCrashBreadcrumb("switch_account:$pubkey\n")
                                // The account in use is stored on the activity before the session
                                // reset and before switchAccount runs with the chosen secret key.
                                activity.currentUser = UserManager.currentAccount()
                                activity.autoRefresh = true
                                SessionManager.reset()
                                (activity.viewModel as SwitchAccountVM).switchAccount(secretKey)
                            }
                        }
                    }
                } else if (model is EmptyItem) {
                    val models = adapter.models
                    // The flag is true only when the adapter holds exactly six models: six gives
                    // true, while five or a null list gives false.
                    activity.showAddAccountPopUp(models != null && models.size == 6)
                }
            }
        }
    }
}
