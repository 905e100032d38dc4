/*
 * Search screen of the contact picker, loaded lazily, with a view model scoped to its own
 * ViewModelStore. loadData starts the view model, takes the result adapter from
 * ContactShareHelper, wires the search box and raises the keyboard. It then feeds the contacts of
 * each search result into the adapter. Other screens push selection changes in through the two
 * update methods, which copy the flag onto matching result rows and keep the selected lists in
 * step.
 */
package com.belvivia.moss.contact.select

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.extractor.metadata.id3.g_2
import app.ui.base.BaseLazyViewModelFragment
import com.drake.brv.BindingAdapter
import com.belvivia.moss.contact.ContactSelectionListener2
import com.belvivia.moss.contact.select.vm.SelectContactVM2
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import contactbinding.FragmentSelectSearchContactBinding
import app.contact.select.ContactShareHelper
import app.keyboard.focusAndShowKeyboard
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.viewmodel.fragmentViewModelDelegate

class SearchContactFragment : BaseLazyViewModelFragment<SelectContactVM2, FragmentSelectSearchContactBinding>() {
    
    /**
     * Read when loadData builds the adapter, so it must be set before then.
     */
    var hint: String? = null
    /**
     * Null until loadData runs with an attached activity; all uses here go through safe calls.
     */
    var adapter: BindingAdapter? = null
    
    var contactFragment: ContactSelectionListener2? = null
    /**
     * Both lists are changed only when already non-null; nothing in this class assigns them.
     */
    var selectedContacts: ArrayList<SelectContactItem>? = null
    var selectedConversations: ArrayList<SelectConversationRoomItem>? = null

    
    var keyword: String? = null
    var groupId: String? = null
    var pubkeys: Array<String> = emptyArray()


    override fun createBinding(): FragmentSelectSearchContactBinding {
        return FragmentSelectSearchContactBinding.inflate(layoutInflater)
    }

   

    override fun loadData() {
        // With no attached activity, the view model load and the adapter setup are skipped.
        this.activity?.apply {

            viewModel.loadInitial()

            val contactShareHelper = ContactShareHelper(
                3,
                hint,
                this,
                binding.contactRecycler,
                "",
                contactFragment
            )
            adapter = contactShareHelper.shareLazy.value
        }

        
        // 设置搜索框
        binding.searchCancel.setOnClickListener {
            // 退出搜索模式，返回到原来的fragment
            parentFragmentManager.popBackStack()
        }
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this))
        
        val editText = binding.searchInput
        val window = requireActivity().window
        
        editText.focusAndShowKeyboard(window)

        lifecycleScope.launch {
            // The collection restarts each time the lifecycle reaches CREATED and stops below it;
            // collectLatest abandons handling of an older result when a newer one arrives.
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // 监听搜索结果变化
                launch {
                    // A null result sets the models to null, emptying the list.
                    viewModel.searchResults.collectLatest { searchResult ->
                        // 显示搜索结果
                        adapter?.models = searchResult?.contacts
                    }
                }
                
            }
        }
       
    }

    override fun createViewModel(): SelectContactVM2 {
        // 以本Fragment的ViewModelStore创建ViewModel
        val ownerProvider = SearchFragmentOwnerProvider(this)
        val viewModelStoreProvider = SearchViewModelStoreProvider(ownerProvider)
        
        // The store provider returns this fragment's viewModelStore, so the view model lives with
        // this fragment and is cleared with it.
        return fragmentViewModelDelegate(SelectContactVM2::class, viewModelStoreProvider).value
    }

    fun updateConversationSelection(room: SelectConversationRoomItem) {
        
        // The copy is a new list holding the same item objects, so flags set here also change the
        // items the adapter already had.
        val currentList: MutableList<Any?>? = adapter?.models?.toMutableList()
        
        currentList?.forEach {
            if ((it is SelectConversationRoomItem) && (it.id == room.id)) {
                it.isSelect = room.isSelect
            }
        }
        
        if (room.isSelect) {
            // Selecting adds without a duplicate check; deselecting removes every entry with this
            // id.
            selectedConversations?.add(room)
        } else {
            selectedConversations?.removeIf { it.id == room.id }
        }
        adapter?.models = currentList
    }

    /**
     * Mirrors updateConversationSelection, matching contacts by pubkey instead of room id.
     */
    fun updateContactSelection(contact: SelectContactItem) {
        val currentList: List<Any?>? = adapter?.models?.toMutableList()
        currentList?.forEach {
            if ((it is SelectContactItem) && (it.pubkey == contact.pubkey)) {
                it.isSelect = contact.isSelect
            }
        }
        if (contact.isSelect) {
            selectedContacts?.add(contact)
        } else {
            selectedContacts?.removeIf { it.pubkey == contact.pubkey }
        }
        adapter?.models = currentList
    }

    override fun onDestroy() {
        // Hides the soft keyboard before teardown.
        ViewCompat.getWindowInsetsController(binding.searchInput)?.hide(WindowInsetsCompat.Type.ime())
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 设置窗口Insets监听
        val window = requireActivity().window
        if (window != null) {
            val targetView = window.findViewById<View>(android.R.id.content)
            targetView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, g_2(22)) }
        }

    }

}
