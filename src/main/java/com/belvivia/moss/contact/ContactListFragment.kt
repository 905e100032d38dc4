package com.belvivia.moss.contact

import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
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
import kotlinx.coroutines.launch
import app.ui.base.BaseViewModelFragment
import app.contact.select.ContactShareHelper

class ContactListFragment : BaseViewModelFragment<ContactListVM, ContactListFragmentBinding>() {

    /**
     * Every option goes into the arguments Bundle, so the values come back after the fragment is
     * recreated.
     */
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

    var dataSource: ContactSelectionListener2? = null
    var selector: ShareRoomPicker? = null

    /**
     * A contact in contacts is marked selected. Otherwise, a contact whose key is in
     * selectedPubkeys is marked selected and disabled, so it cannot be toggled. Disabled contacts
     * are left as they are.
     */
    fun updateSelectedContacts(contacts:List<SelectContactItem>?, selectedPubkeys:Array<String>) {
        val selectedContacts = contacts?.associateBy { it.pubkey}
        // This map is used only for key lookups, so mapping each key to itself is enough.
        val donNotSelectPubKeyContact = selectedPubkeys.associateWith { it }
        // The list is copied so setDifferModels can compare the old list with the new one. The
        // items are the same objects and are changed in place.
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
        // A null adapter gives a null list here as well.
        adapter?.setDifferModels(newModels)
    }

    var selectedPubkeys: Array<String> = arrayOf()
    var selectedRooms: ArrayList<SelectConversationRoomItem>? = null

    /**
     * The room's flag in the list and its entry in selectedRooms change together. Unselecting
     * removes every entry with that id.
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
     * The launcher is registered when the fragment is constructed, as the Activity Result API
     * requires registration before the fragment is started.
     */
    val pickerLauncher = registerForActivityResult(d.b_2.m_2(), ContactResultCallback(this))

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
        val vm: ContactListVM by viewModels()
        return vm
    }

    override fun loadData() {
        // 0 is the main contacts tab, 2 the blocked list, and 1 and 3 pick modes whose title comes
        // from selectAction.
        when (type) {
            0 -> {
                binding.contactToolbar.setTitleHideBack(R.string.contacts_title)
                binding.contactToolbar.hideDivider()
                binding.contactToolbar.setRightIcon(R.drawable.ic_contact_add) {
                    ContactUtil.goToNearbyVC()
                }
            }
            2 -> {
                binding.contactToolbar.setupBackTitleRes(R.string.settings_blocked_list, true,{
                    activity?.finish()
                })
            }
            1, 3 -> {
                when (selectAction) {
                    "in_app_forward",
                    "share_room" -> binding.contactToolbar.setupBackTitleRes(
                        R.string.se_select_chats_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "group_member_create_call",
                    "group_member_add_call" -> binding.contactToolbar.setupBackTitleRes(
                        R.string.group_call_select_member,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "wallet_group_transfer" -> binding.contactToolbar.setupBackTitleRes(
                        R.string.crypto_wallet_gt_select_payee_list_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "wallet_account" -> binding.contactToolbar.setupBackTitleRes(
                        R.string.contacts_title,
                        true
                    ) { activity?.onBackPressedDispatcher?.onBackPressed() }
                    "group_join_request" -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_join_request)
                    "group_member_mention" -> binding.contactToolbar.setTitleHideBack(R.string.group_member_list_title)
                    "group_minus_member" -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_remove)
                    else -> binding.contactToolbar.setTitleHideBack(R.string.group_select_member_list_title_add)
                }
                // For every pick mode the back icon is a close icon and goes back through the
                // dispatcher.
                binding.contactToolbar.hideDivider()
                binding.contactToolbar.setBackIconRes(R.drawable.ic_back_close) {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                }
            }
        }

        var shareHelper: ContactShareHelper? = null
        // The join-request setup runs after the when above and replaces its toolbar with a back
        // title and a select-all action.
        if (selectAction == "group_join_request") {
            binding.contactToolbar.setupBackTitleRes(R.string.group_select_join_request_title, true){
                activity?.finish()
            }
            binding.contactToolbar.setRightMenu(activity?.getColor(R.color.friend_color3))
            binding.contactToolbar.setRightText(getString(R.string.chat_message_menu_select_all)){
                // shareHelper is read when the button is clicked, so it refers to the helper made
                // below, not to the null it holds now.
                shareHelper?.selectAll()
            }
        }

        binding.contactSlider.setIndexHint(binding.contactHint)
        binding.contactSlider.setOnTouchingLetterChangedListener {
            viewModel.setLeader(it)
        }

        // With no activity attached there is no helper and no adapter, and later adapter calls do
        // nothing.
        activity?.let {
            shareHelper = ContactShareHelper(
                type, selectAction, it, binding.contactRecycler, sourcePubkey, dataSource, selector, fromSearch, pickerLauncher
            )
            shareHelper?.shareTitle = groupId
            adapter = shareHelper?.shareLazy?.value
        }

        //加载索引数据
        val indexList = arrayListOf<ContactIndexVO>()
        var searchStr: String? = null
        val actionBarSize = activity?.let { ActivityUtils.getFragmentActionBarSize(it) } ?: 0
        lifecycleScope.launch {
            // The local data loads first, and only then does the search observer start, so
            // searches run against a filled index.
            viewModel.fetchDBData(actionBarSize)?.also {
                // 第一次性加载
                indexList.addAll(it.first)
                adapter?.models = it.second
            }
            viewModel.searchText.observe(viewLifecycleOwner) {
                // Search text is ignored until the list has models, and null text is ignored too.
                if (adapter?.models.isNullOrEmpty()) return@observe
                searchStr = it ?: return@observe
                viewModel.performSearch(it, indexList, actionBarSize)
            }
        }
        lifecycleScope.launch {
            // The remote fetch runs in a separate coroutine so it does not wait for the local
            // load.
            viewModel.fetchRemoteModelList(selectAction)
        }
        viewModel.bindFragment(this)
        binding.contactRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    // Nothing happens on an empty list. Otherwise the index letter follows the
                    // first visible row.
                    if (adapter?.modelCount ?: 0 > 0) {
                        var indexStr = ""
                        val index = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        val item = adapter?.modelList?.get(index)
                        if (item is UserListInfo && !item.uid.isNullOrEmpty()) {
                            val leader = viewModel.getIndexByContactAndSpecialLeader(item.uid, Constant.IconName.ALPHA, indexList)
                            val indexChar = leader?.indexChar
                            // Only a letter or the hash sign is shown as the leader; any other row
                            // clears it with an empty string.
                            if (indexChar != null && (indexChar in Constant.IconName.ALPHABET_ARRAY || indexChar == Constant.IconName.HASH)) {
                                indexStr = indexChar
                            }
                        }
                        viewModel.setLeader(indexStr)
                    }
                }
            }
        })
    }

    fun reloadContacts() {
        viewModel.loadHeaders(selectAction)
    }

}
