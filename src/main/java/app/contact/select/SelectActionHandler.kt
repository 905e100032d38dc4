/*
 * Drives the contact selection list through one function class whose behavior is fixed by a kind
 * chosen at construction. Kind 0 configures a BindingAdapter: it registers a layout function per
 * model type, the row binder and the click handlers. Two of those click handlers are new instances
 * of this class: kind 1 for the search entry and kind 2 for list items. Both copy the same mode,
 * action, host, shared state and source key, so a single setup call fixes how every later tap
 * behaves. Setup must run on the adapter before any tap can be routed here. Mode picks the screen
 * flavor, and action refines it within mode 1.
 */
package app.contact.select

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.wallet.list.ContactClickHandler
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.base.model.Divider
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.Footer
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.model.eventbus.SelectContactEvent
import com.belvivia.moss.base.model.eventbus.SelectContactType
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.model.IndexHover
import com.belvivia.moss.home.adapter.AdapterSetupLambda
import com.belvivia.moss.home.conversation.profile.ProfileClickHandler
import com.belvivia.moss.search.SearchActivity
import com.belvivia.moss.search.model.SearchItem
import com.belvivia.moss.search.model.TitleItem
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.GroupMetadataDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.wallet.WalletAdapterBinder
import com.moss.android.R
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import share.SelectContactService
import java.lang.reflect.Modifier
import java.util.UUID
import kotlin.reflect.typeOf

/**
 * All three public constructors funnel into this one; callback holds either the result launcher
 * (kinds 0 and 1) or the adapter (kind 2), and invoke casts it back according to kind.
 */
class SelectActionHandler private constructor(
    private val kind: Int,
    private val mode: Int,
    private val action: String?,
    private val host: FragmentActivity,
    private val state: ContactShareHelper,
    private val sourceKey: String?,
    private val callback: Any?
) : (Any?, Any?) -> Unit {

    /**
     * The public constructors take nearly the same parameter types in different orders, and the
     * order alone decides which kind gets built, so keep call-site argument order exact.
     */
    constructor(
        state: ContactShareHelper,
        mode: Int,
        action: String?,
        host: FragmentActivity,
        sourceKey: String?,
        launcher: ActivityResultLauncher<Intent>?
    ) : this(
        kind = 0,
        mode = mode,
        action = action,
        host = host,
        state = state,
        sourceKey = sourceKey,
        callback = launcher
    )

    /**
     * Builds the search-entry handler (kind 1) that setup attaches to the search view.
     */
    constructor(
        mode: Int,
        action: String?,
        host: FragmentActivity,
        state: ContactShareHelper,
        sourceKey: String?,
        launcher: ActivityResultLauncher<Intent>?
    ) : this(
        kind = 1,
        mode = mode,
        action = action,
        host = host,
        state = state,
        sourceKey = sourceKey,
        callback = launcher
    )

    /**
     * Builds the list-item handler (kind 2); the adapter is kept so taps can read all models and
     * refresh a single row.
     */
    constructor(
        action: String?,
        adapter: BindingAdapter,
        host: FragmentActivity,
        state: ContactShareHelper,
        mode: Int,
        sourceKey: String?
    ) : this(
        kind = 2,
        mode = mode,
        action = action,
        host = host,
        state = state,
        sourceKey = sourceKey,
        callback = adapter
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, argument: Any?) {
        // Kind 0 receives the adapter as receiver, while kinds 1 and 2 receive the clicked view
        // holder; argument is never read.
        when (kind) {
            // adapter setup: item types and click handlers
            0 -> {
                // The launcher is forwarded to the search handler so that search screens started
                // in mode 1 can return a result.
                val launcher = callback as ActivityResultLauncher<Intent>?
                val adapter = receiver as BindingAdapter
                val factoryProvider = adapter.typePool
                val typeProvider = adapter.interfacePool
                // Each model type is registered by its reified type: interface types go into the
                // interface pool, concrete classes into the exact type pool, and the value is the
                // function returning that row's layout.
                if (Modifier.isInterface(TitleItem::class.java.modifiers)) {
                    typeProvider[typeOf<TitleItem>()] = ResultTitleFactory(2)
                } else {
                    factoryProvider[typeOf<TitleItem>()] = ResultTitleRenderer(2)
                }
                if (Modifier.isInterface(IndexHover::class.java.modifiers)) {
                    typeProvider[typeOf<IndexHover>()] = ContactStickyFactory(2)
                } else {
                    factoryProvider[typeOf<IndexHover>()] = ContactStickyRenderer(2)
                }
                if (Modifier.isInterface(ContactItemDto::class.java.modifiers)) {
                    typeProvider[typeOf<ContactItemDto>()] = ContactUserFactory(2)
                } else {
                    factoryProvider[typeOf<ContactItemDto>()] = ContactUserRenderer(2)
                }
                if (Modifier.isInterface(GroupMetadataDto::class.java.modifiers)) {
                    typeProvider[typeOf<GroupMetadataDto>()] = ContactUserFactory2(2)
                } else {
                    factoryProvider[typeOf<GroupMetadataDto>()] = ContactUserRenderer2(2)
                }
                if (Modifier.isInterface(SelectContactItem::class.java.modifiers)) {
                    typeProvider[typeOf<SelectContactItem>()] = MultiSelectContactFactory(2)
                } else {
                    factoryProvider[typeOf<SelectContactItem>()] = MultiSelectContactRenderer(2)
                }
                if (Modifier.isInterface(Divider::class.java.modifiers)) {
                    typeProvider[typeOf<Divider>()] = ContactDividerRenderer(2)
                } else {
                    factoryProvider[typeOf<Divider>()] = ContactDividerRenderer(2)
                }
                if (Modifier.isInterface(Footer::class.java.modifiers)) {
                    typeProvider[typeOf<Footer>()] = ContactFooterFactory(2)
                } else {
                    factoryProvider[typeOf<Footer>()] = ContactFooterRenderer(2)
                }
                if (Modifier.isInterface(EmptyItem::class.java.modifiers)) {
                    typeProvider[typeOf<EmptyItem>()] = ResultNoFactory(2)
                } else {
                    factoryProvider[typeOf<EmptyItem>()] = ResultNoRenderer(2)
                }
                if (Modifier.isInterface(SearchItem::class.java.modifiers)) {
                    typeProvider[typeOf<SearchItem>()] = SearchContactFactory(2)
                } else {
                    factoryProvider[typeOf<SearchItem>()] = SearchContactRenderer(2)
                }
                // The same header layout function is registered in whichever pool suits
                // HeaderItem.
                val headerFactory = AdapterSetupLambda(22) as Any.(Int) -> Int
                if (Modifier.isInterface(HeaderItem::class.java.modifiers)) {
                    typeProvider[typeOf<HeaderItem>()] = headerFactory
                } else {
                    factoryProvider[typeOf<HeaderItem>()] = headerFactory
                }
                if (Modifier.isInterface(SelectConversationRoomItem::class.java.modifiers)) {
                    typeProvider[typeOf<SelectConversationRoomItem>()] = MultiSelectContactFactory2(2)
                } else {
                    factoryProvider[typeOf<SelectConversationRoomItem>()] = MultiSelectContactRenderer2(2)
                }
                // Row binding is delegated to a binder built over the shared state, so every row
                // sees the same selection data.
                adapter.onBind(WalletAdapterBinder(state, 23))
                // The search entry gets a kind 1 handler carrying the launcher.
                adapter.onClick(
                    R.id.contact_search,
                    block = SelectActionHandler(mode, action, host, state, sourceKey, launcher)
                )
                // Header taps (new friends, groups, official accounts, share targets) are handled
                // with the list fragment's share listener, so they need the fragment.
                state.fragment?.let {
                    adapter.onClick(
                        R.id.contact_header_item,
                        block = ProfileClickHandler(host, it, state.shareTitle, 2)
                    )
                }
                // The time view inside a contact row has its own handler, separate from the
                // whole-row tap below.
                adapter.onClick(
                    R.id.contact_item_time,
                    block = ContactClickHandler(host, 3)
                )
                // The whole-row tap gets a kind 2 handler holding this adapter.
                adapter.onClick(
                    R.id.contact_item,
                    block = SelectActionHandler(action, adapter, host, state, mode, sourceKey)
                )
                // Gives pressed or hovered views dimmed feedback.
                adapter.onHoverAttachListener = PressFeedbackListener()
            }

            // click on the search entry
            1 -> {
                val launcher = callback as ActivityResultLauncher<Intent>?
                when (mode) {
                    // Mode 1 opens a search whose type depends on the action; mention and
                    // group-transfer search among the room's members, and the other actions search
                    // contacts.
                    1 -> when (action) {
                        "group_member_mention", "wallet_group_transfer" -> {
                            // These searches only start through the launcher, so the result comes
                            // back to the caller; with a null launcher the tap does nothing.
                            if (launcher != null) {
                                val intent = Intent(host, SearchActivity::class.java).apply {
                                    putExtra("traceId", UUID.randomUUID().toString())
                                    putExtra("type", "group_member")
                                    putExtra("inConversation", true)
                                    // The room id comes from the shared state's title field.
                                    putExtra("roomId", state.shareTitle)
                                    putExtra("selectAction", this@SelectActionHandler.action)
                                }
                                launcher.launch(intent)
                            }
                        }
                        "wallet_account" -> {
                            if (launcher != null) {
                                val intent = Intent(host, SearchActivity::class.java).apply {
                                    putExtra("traceId", UUID.randomUUID().toString())
                                    putExtra("type", "contact")
                                    putExtra("selectContact", false)
                                    putExtra("selectAction", "wallet_account")
                                }
                                launcher.launch(intent)
                            }
                        }
                        "group_member_share" -> {
                            // Group-member sharing starts search without expecting a result and
                            // passes the source key along.
                            val intent = Intent(host, SearchActivity::class.java).apply {
                                putExtra("traceId", UUID.randomUUID().toString())
                                putExtra("type", "contact")
                                putExtra("sourceKey", sourceKey)
                                putExtra("selectContact", false)
                                putExtra("selectAction", "group_member_share")
                                putExtra("roomId", state.shareTitle)
                            }
                            host.startActivity(intent)
                        }
                        "contact_card_share" -> {
                            // Contact-card sharing forwards its action; the fallback below builds
                            // the same intent with a null action.
                            host.startActivity(
                                SearchActivity.SearchIntents.createContactSelectIntent(
                                    host,
                                    sourceKey,
                                    state.shareTitle,
                                    action
                                )
                            )
                        }
                        else -> {
                            host.startActivity(
                                SearchActivity.SearchIntents.createContactSelectIntent(
                                    host,
                                    sourceKey,
                                    state.shareTitle,
                                    null
                                )
                            )
                        }
                    }
                    // Mode 2 opens a contact search flagged with block true.
                    2 -> {
                        val intent = Intent(host, SearchActivity::class.java).apply {
                            putExtra("traceId", UUID.randomUUID().toString())
                            putExtra("type", "contact")
                            putExtra("block", true)
                        }
                        host.startActivity(intent)
                    }
                    // Mode 3 opens no search screen; it hands straight to the share listener with
                    // no target and the current action, and does nothing when no listener is set.
                    3 -> {
                        state.selectListener?.onShare(null, action)
                    }
                    // Mode 4 searches saved groups, with block set to false.
                    4 -> {
                        val intent = Intent(host, SearchActivity::class.java).apply {
                            putExtra("traceId", UUID.randomUUID().toString())
                            putExtra("type", "saved_groups")
                            putExtra("block", false)
                        }
                        host.startActivity(intent)
                    }
                    else -> {
                        // Any other mode, including 0, opens the generic search screen.
                        host.startActivity(SearchActivity.SearchIntents.createIntent(host))
                    }
                }
            }

            // click on a list item
            else -> {
                val adapter = callback as BindingAdapter
                // The selectable flag is passed to the listener so it can tell single from multi
                // selection.
                val multiSelect = state.selectable
                val selectListener = state.contactAdapter
                val holder = receiver as BindingAdapter.BindingViewHolder
                val model = holder.getModel<Any?>()
                // Selectable contact rows toggle in place.
                if (model is SelectContactItem) {
                    // Group call actions cap how many members may be chosen at once.
                    if (action == "group_member_create_call" || action == "group_member_add_call") {
                        val selectedCount =
                            adapter.models?.filterIsInstance<SelectContactItem>()?.count { it.isSelect } ?: 0
                        // With a remote maximum of 9, once 8 members are selected another
                        // unselected tap shows the limit dialog and returns without toggling;
                        // deselecting is always allowed.
                        if (selectedCount >= RemoteConfigUtils.groupCallConfig.maxCallingMemberCount - 1 &&
                            !model.isSelect
                        ) {
                            val dialog = AlertDialogFragment.newInstance(
                                R.string.group_call_select_member_limit,
                                null,
                                null,
                                R.string.universal_ok_button
                            )
                            dialog.show(host.supportFragmentManager, "AlertDialogFragment")
                            return
                        }
                    }
                    // Selection time is stamped on select and reset to 0 on deselect, giving each
                    // selection a timestamp that records its order.
                    model.toggleSelect()
                    if (model.isSelect) {
                        model.time = System.currentTimeMillis()
                    } else {
                        model.time = 0L
                    }
                    // Only this row is redrawn, located by its current layout position.
                    adapter.notifyItemChanged(holder.layoutPosition)
                    selectListener?.onContactSelected(multiSelect, model)
                } else if (model is ContactItemDto) {
                    // Contacts without a pubkey ignore the tap.
                    val pubkey = model.pubkey
                    if (pubkey != null) {
                        // Mention returns the pubkey as the activity result (-1 is RESULT_OK) and
                        // closes the screen, whatever the mode.
                        if (action == "group_member_mention") {
                            host.setResult(-1, Intent().putExtra("selectedPubkeys", arrayOf(pubkey)))
                            host.onBackPressed()
                        } else if (mode != 0 && mode != 2) {
                            if (mode == 1 || mode == 3) {
                                if (action == "wallet_account") {
                                    host.setResult(-1, Intent().putExtra("selectedPubkeys", arrayOf(pubkey)))
                                    host.onBackPressed()
                                } else if (action == "wallet_group_transfer") {
                                    // Group transfer stays on screen and posts a select event
                                    // carrying the pubkey on the coroutine event bus.
                                    CoroutineEventBus.post(
                                        SelectContactEvent(SelectContactType.SELECT, listOf(pubkey))
                                    )
                                } else {
                                    // Any other action asks the routed SelectContactService for a
                                    // dialog fragment and shows it if one is returned; a null
                                    // source key becomes an empty string, and the last flag is
                                    // true only for group-member sharing.
                                    val selectContactService = SelectContactService::class.service()
                                    val fragment = selectContactService?.getFragment(
                                        state.shareTitle,
                                        sourceKey ?: "",
                                        pubkey,
                                        action == "group_member_share"
                                    )
                                    fragment?.show(host.supportFragmentManager, "SelectContactService")
                                }
                            }
                        } else {
                            // Modes 0 and 2 open a profile; team contacts are matched by comparing
                            // the stored type string with the team room type value written as
                            // text.
                            val intent = if (model.type == ConversationRoomType.TEAM.value.toString()) {
                                // Team contacts get an intent from the builder carrying the team
                                // room type id; other contacts open ProfileActivity with their
                                // pubkey.
                                val builder = ActivityIntents.IntentBuilder()
                                builder.setTargetClass(holder.context, ProfileActivity::class.java)
                                val roomType = ConversationRoomTypes.PrivateAndTeamRoomTypeIds.TEAM
                                builder.intent.apply { putExtra("type", roomType) }
                            } else {
                                Intent(host, ProfileActivity::class.java).apply { putExtra("pubkey", pubkey) }
                            }
                            host.startActivity(intent)
                        }
                    }
                } else if (model is GroupMetadata) {
                    // Group metadata rows route to the conversation screen, passing the group id
                    // as pubkey and the private group room type.
                    Router.with(host).host("conversation").path("/")
                        .putString("pubkey", model.id)
                        .putInt("type", ConversationRoomTypes.RoomTypeIds.PRIVATE_GROUP)
                        .forward()
                } else if (model is SelectConversationRoomItem) {
                    // Conversation rooms share a remote cap: with a maximum of 9 and 9 already
                    // chosen, tapping an unselected room does not select it.
                    if (!model.isSelect &&
                        (selectListener?.selectedCount ?: 0) >= RemoteConfigUtils.shareConfig.shareRoomsMaxSize
                    ) {
                        // When the cap is hit, the listener is asked to clear its selection
                        // instead of the room being toggled.
                        selectListener?.clearSelection()
                    } else {
                        model.toggleSelect()
                        // Same time stamping as contacts: the current time on select, 0 on
                        // deselect.
                        model.time = if (model.isSelect) System.currentTimeMillis() else 0L
                        adapter.notifyItemChanged(holder.layoutPosition)
                        // The listener is told after the row redraws, with the same selectable
                        // flag.
                        selectListener?.onConversationSelected(multiSelect, model)
                    }
                }
            }
        }
    }
}
