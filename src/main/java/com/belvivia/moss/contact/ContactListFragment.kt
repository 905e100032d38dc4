/*
 * Shows a contact or room list whose toolbar, selection behaviour and data depend on a type code
 * and a selectAction string passed in the fragment arguments. Factory.newInstance writes those
 * arguments under keys that match the annotated properties. createBinding applies the top inset.
 * loadData then sets up the toolbar, builds a ContactShareHelper that supplies the adapter, and
 * starts two coroutines that fill the rows and patch them. Outside callers use
 * updateSelectedContacts and updateSelectedRoom to change selection flags on the adapter's current
 * models, and reloadContacts asks the view model to load the headers again.
 */
package com.belvivia.moss.contact

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.binding.contact.ContactListFragmentBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.ActivityUtils
import com.belvivia.moss.call.ContactResultCallback
import com.belvivia.moss.contact.select.ShareRoomPicker
import com.belvivia.moss.contact.vm.ContactListVM
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.ui.base.BaseViewModelFragment
import app.contact.select.ContactShareHelper

class ContactListFragment : BaseViewModelFragment<ContactListVM, ContactListFragmentBinding>() {

    companion object Factory {
        fun newInstance(
            type: Int = 0,
            sourcePubkey: String? = null,
            groupId: String? = null,
            selectAction: String? = null,
            insets: IntArray? = null,
            shareText: String? = null,
            shareUris: ArrayList<Uri>? = null,
            shareOfficeArticle: RaldeNixArticleShareInfo? = null,
            shareRaldeNix: RaldeNixShareInfo? = null,
            fromSearch: Boolean = false
        ): ContactListFragment = ContactListFragment().apply {
            // Each key matches a property name below; isHome has no entry here, so it keeps its
            // default unless set some other way.
            arguments = Bundle().apply {
                putInt("type", type)
                putString("sourcePubkey", sourcePubkey)
                putString("groupId", groupId)
                putString("selectAction", selectAction)
                putIntArray("insets", insets)
                putString("shareText", shareText)
                putParcelableArrayList("shareUris", shareUris)
                putBoolean("fromSearch", fromSearch)
                putParcelable("shareOfficeArticle", shareOfficeArticle)
                putParcelable("shareRaldeNix", shareRaldeNix)
            }
        }
    }

    @AttrValueAutowiredAnno
    var fromSearch = false
    @AttrValueAutowiredAnno
    var type = 0
    @AttrValueAutowiredAnno
    var sourcePubkey: String? = null
    @AttrValueAutowiredAnno
    var groupId: String? = null
    @AttrValueAutowiredAnno
    var selectAction: String? = null
    @AttrValueAutowiredAnno
    var insets: IntArray? = null
    @AttrValueAutowiredAnno
    var shareText: String? = null
    @AttrValueAutowiredAnno
    var shareUris: ArrayList<Uri>? = null
    @AttrValueAutowiredAnno
    var shareOfficeArticle: RaldeNixArticleShareInfo? = null
    @AttrValueAutowiredAnno
    var shareRaldeNix: RaldeNixShareInfo? = null
    @AttrValueAutowiredAnno
    var isHome:Boolean = false

    var adapter: BindingAdapter? = null

    /**
     * Both listeners are handed to ContactShareHelper inside loadData, so they must be assigned
     * before loadData runs.
     */
    var contactSelectionListener: ContactSelectionListener2? = null
    var shareListener: ContactSelectionListener? = null

    /**
     * Only models that are still enabled are touched. A model whose pubkey is in contacts becomes
     * selected. Otherwise, if its pubkey is in selectedPubkeys, it becomes selected and disabled.
     * Example: with contacts empty and selectedPubkeys = ["a"], row "a" ends up isSelect true and
     * isEnable false, and later calls skip it because it is no longer enabled. The copied list
     * holds the same model objects, so the flags change on the adapter's items before
     * setDifferModels compares.
     */
    fun updateSelectedContacts(contacts:List<SelectContactItem>?, selectedPubkeys:Array<String>) {
        val selectedContacts = contacts?.associateBy { it.pubkey}
        // Used only as a lookup set; each pubkey maps to itself.
        val donNotSelectPubKeyContact = selectedPubkeys.associateWith { it }
        val newModels = adapter?.models?.toMutableList()
        newModels?.let {
            for (model in newModels) {
                if (model is SelectContactItem) {
                    if (model.isEnable) {
                        model.isSelect = selectedContacts?.get(model.pubkey) != null
                        if (!model.isSelect) {
                            model.isSelect = donNotSelectPubKeyContact[model.pubkey] != null
                            model.isEnable = !model.isSelect
                        }
                    }
                }
            }
        }
        adapter?.setDifferModels(newModels)
    }

    var selectedPubkeys: Array<String> = arrayOf()
    var selectedRooms: ArrayList<SelectConversationRoomItem>? = null

    /**
     * Sets the flag on each row with a matching id, then mirrors the change in selectedRooms. If
     * selectedRooms is null, nothing is tracked there and only the rows change.
     */
    fun updateSelectedRoom(payload: SelectConversationRoomItem) {
        val newModels = adapter?.models?.toMutableList()
        newModels?.let {
            for (model in newModels) {
                if (model is SelectConversationRoomItem) {
                    if (model.id == payload.id) {
                        model.isSelect = payload.isSelect
                    }
                }
            }
        }
        if (payload.isSelect) selectedRooms?.add(payload)
        else selectedRooms?.removeIf { it.id == payload.id }
        adapter?.setDifferModels(newModels)
    }

    /**
     * Registered while the fragment is being constructed, since AndroidX requires registration
     * before the fragment is created; results go to ContactResultCallback with code 1.
     */
    val pickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ContactResultCallback(this, 1)::onActivityResult)

    override fun createBinding(): ContactListFragmentBinding {
        val viewBinding = ContactListFragmentBinding.inflate(layoutInflater)
        // The second entry of the passed insets is the top inset
        val insetArray = arguments?.getIntArray("insets")
        insets = insetArray
        if (insetArray != null) {
            viewBinding.root.setPadding(0, insetArray[1], 0, 0)
        }
        return viewBinding
    }

    override fun createViewModel(): ContactListVM {
        // The viewModels delegate ties the view model to this fragment's own scope.
        val vm: ContactListVM by viewModels()
        return vm
    }

    override fun loadData() {
        // 0 is the contacts tab with an add button, 2 is the blocked list, and 1 and 3 are
        // selection screens titled by selectAction; any other type leaves the toolbar untouched
        // here.
        when (type) {
            0 -> {
                binding.contactToolbar.setTitleHideBack(R.string.contacts_title)
                binding.contactToolbar.hideDivider()
                binding.contactToolbar.setRightIcon(R.drawable.ic_contact_add) {
                    ContactListAction(this, 1).invoke(null)
                }
            }
            2 -> {
                binding.contactToolbar.setupBackTitle(R.string.settings_blocked_list, true,{
                    activity?.finish()
                })
            }
            1, 3 -> {
                when (selectAction) {
                    "in_app_forward",
                    "share_room" -> binding.contactToolbar.setupBackTitle(
                        R.string.se_select_chats_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "group_member_create_call",
                    "group_member_add_call" -> binding.contactToolbar.setupBackTitle(
                        R.string.group_call_select_member,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "wallet_group_transfer" -> binding.contactToolbar.setupBackTitle(
                        R.string.crypto_wallet_gt_select_payee_list_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "wallet_account" -> binding.contactToolbar.setupBackTitle(
                        R.string.contacts_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "group_join_request" -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_join_request)
                    "group_member_mention" -> binding.contactToolbar.setTitleHideBack(R.string.group_member_list_title)
                    "group_minus_member" -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_remove)
                    else -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_add)
                }
                // This runs after the title branch, so every type 1 or 3 screen gets the close
                // icon with a back-press action, and no divider.
                binding.contactToolbar.hideDivider()
                binding.contactToolbar.setBackIconRes(R.drawable.ic_back_close) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        // Declared before the select-all lambda, which reads it when clicked rather than now. By
        // then it holds the helper assigned below, or stays null if there was no activity, and
        // then the click does nothing.
        var shareHelper: ContactShareHelper? = null
        if (selectAction == "group_join_request") {
            // This runs after the when block, so for join requests this title and its finish
            // action replace whatever was set above.
            binding.contactToolbar.setupBackTitle(R.string.group_select_join_request_title, true){
                activity?.finish()
            }
            binding.contactToolbar.setRightMenu(activity?.getColor(R.color.friend_color3))
            binding.contactToolbar.setRightText(getString(R.string.chat_message_menu_select_all)){
                shareHelper?.selectAll()
            }
        }

        binding.contactSlider.indexHint = binding.contactHint
        // Each touched index letter is passed to ContactListAction with mode 0.
        binding.contactSlider.onTouchingLetterChangedListener = {
            ContactListAction(this, 0).invoke(it)
        }

        activity?.let {
            // The adapter exists only when an activity is attached; otherwise adapter stays null,
            // and the update methods change nothing.
            shareHelper = ContactShareHelper(
                type, selectAction, it, binding.contactRecycler, sourcePubkey, contactSelectionListener, shareListener, fromSearch, pickerLauncher
            )
            shareHelper?.shareTitle = groupId
            shareHelper?.fragment = this
            adapter = shareHelper?.shareLazy?.value
        }

        //加载索引数据
        val items = arrayListOf<Any?>()
        // items and listenerRef are shared with the index loader, and items is also read by the
        // scroll listener added below, so both see the same rows.
        val listenerRef = Ref.ObjectRef<Any?>()
        // Falls back to 0 when no activity is attached.
        val actionBarSize = activity?.let { ActivityUtils.getFragmentActionBarSize(it) } ?: 0
        lifecycleScope.launch {
            // The rows and their index letters come from the view model's list state.
            ContactIndexLoadCoroutine(this@ContactListFragment, items, listenerRef, actionBarSize)()
        }
        // Both coroutines run side by side in lifecycleScope and are cancelled when the fragment's
        // lifecycle is destroyed.
        lifecycleScope.launch {
            // Profile changes of listed contacts arrive separately and are patched into the rows.
            ContactMetadataLoadCoroutine(this@ContactListFragment)()
        }
        viewModel.bindFragment(this)
        binding.contactRecycler.addOnScrollListener(ContactListScrollListener(this, items))
    }

    /**
     * Reloads the headers for the current selectAction.
     */
    fun reloadContacts() {
        viewModel.loadHeaders(selectAction)
    }

}
