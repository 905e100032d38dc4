/*
 * Runs one search screen: initViews reads the launch extras, registers the screen in
 * SearchActivityStack, builds the contact picker and feeds it from the view model's flows, and
 * performSearch picks a view model query from type, selectAction and query. The companion builds
 * the launch intents, and every screen opened within one flow carries the same traceId. That
 * traceId decides whether the back button shows and which screens cancel closes. onDestroy clears
 * the view model emitter and removes the screen from the stack.
 */
package com.belvivia.moss.search

import app.search.contact.SearchContactPicker
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.core.graphics.Insets
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.setVisible
import databinding.ActivitySearchBinding
import java.util.UUID
import kotlinx.coroutines.launch
import stack.SearchActivityStack
import app.viewmodel.extrasViewModelDelegate

class SearchActivity : BaseActivity<SearchVM, ActivitySearchBinding>() {

    /**
     * Built in initViews, so it is null until then; all uses go through ?. for that reason.
     */
    var adapter: SearchContactPicker? = null

    var type: String? = null
    var roomId: String? = null
    var content: String? = null
    var inConversation: Boolean = false
    var block: Boolean = false
    var sourceKey: String? = null
    var selectContact: Boolean = false
    var traceId: String? = null
    var query: String = ""
    /**
     * Starts at 1 and is only raised by load-more; nothing here resets it.
     */
    var page = 1L
    var selectAction: String? = null

    override fun inflateBinding() = ActivitySearchBinding.inflate(layoutInflater)

    /**
     * The holder wraps this activity, so the view model is tied to this screen instance.
     */
    override fun createViewModel(): SearchVM = extrasViewModelDelegate(
        SearchVM::class,
        ViewModelStoreProvider(SearchActivityHolder(this))
    ).value

    /** The view model under the name the screen code uses. */
    val VM: SearchVM get() = viewModel

    // The search state under the names the result click handler reads.
    val keyword: String get() = query
    val isShareContact: Boolean get() = selectContact
    val shareTargetId: String? get() = roomId
    val shareTargetName: String? get() = sourceKey
    val source: String? get() = selectAction

    override fun initViews() {
        // Every extra is read before anything uses it; absent strings become null and absent
        // booleans false.
        type = intent.getStringExtra("type")
        roomId = intent.getStringExtra("roomId")
        content = intent.getStringExtra("content")
        traceId = intent.getStringExtra("traceId")
        inConversation = intent.getBooleanExtra("inConversation", false)
        selectContact = intent.getBooleanExtra("selectContact", false)
        block = intent.getBooleanExtra("block", false)
        sourceKey = intent.getStringExtra("sourceKey")
        selectAction = intent.getStringExtra("selectAction")
        // Registration must come before the stack size check and the traceId count below, because
        // both include this screen.
        SearchActivityStack.stack.add(this)
        adapter = SearchContactPicker(this, binding!!.searchRecycler, type, selectAction)
        // Defaults load only for the first search screen; a second screen pushed on top (stack
        // size 2) skips them.
        if (SearchActivityStack.stack.size == 1) {
            VM.loadDefault(block)
        }
        // Inside a chat the room is already fixed, so fixRoom runs only from outside, and only
        // when a roomId was passed.
        if (!inConversation) {
            roomId?.let { VM.fixRoom(it) }
        }
        if (type == "conversation" || type == "search_conversation") {
            // Conversation results are paged
            binding!!.searchRefresh.onLoadMore {
                // Raised before the query so the request asks for the next page, e.g. page 1
                // becomes 2.
                page++
                performSearch()
            }
        }
        // Both gestures start disabled even though a load-more handler was just set.
        binding!!.searchRefresh.setEnableRefresh(false)
        binding!!.searchRefresh.setEnableLoadMore(false)
        // These collectors run in lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch {
            VM.selectDefault.collect {
                // Null emissions are skipped.
                it?.let { VM.selectContact(adapter, it) }
            }
        }

        lifecycleScope.launch {
            VM.selectDefaultFinish.collect {
                it?.let {
                    it.forEach { item ->
                        VM.selectContact(adapter, item)
                    }
                }
            }
        }

        lifecycleScope.launch {
            VM.searchResult.collect {
                // Each emission replaces the whole result list.
                adapter?.adapter?.models = it
            }
        }
        // Focus is requested only when no text is prefilled, after a 200 ms delay.
        if (content.isNullOrEmpty()) {
            binding!!.searchInput.postDelayed({
                binding!!.searchInput.requestFocus()
            }, 200)
        }
        binding!!.searchInput.setClearListener(SearchActivityClearListener(this))
        // Back is hidden when this is the only screen with this traceId; a second screen in the
        // same flow counts 2 and shows it.
        binding!!.searchBack.setVisible(SearchActivityStack.stack.count { it.traceId == traceId } != 1)
        binding!!.searchBack.setOnClickListener(SearchClickListener(this, SearchClickListener.ACTION_BACK))
        binding!!.searchCancel.setOnClickListener(SearchClickListener(this, SearchClickListener.ACTION_CANCEL))
        binding!!.searchInput.addTextChangedListener(SearchTextWatcher(this))
        // The text is set after the watcher is attached, so prefilled content passes through it;
        // the cursor goes to the end.
        content?.let {
            binding!!.searchInput.setText(it)
            binding!!.searchInput.setSelection(it.length)
        }
    }

    companion object SearchIntents {
        fun createIntent(context: Context): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(context, SearchActivity::class.java)
            // A fresh UUID starts a new flow.
            val traceId = UUID.randomUUID().toString()
            val intent = builder.intent
            intent.putExtra("traceId", traceId)
            return intent
        }

        /** A chat history search, in a chat (inConversation) or from its profile. */
        fun createIntent(activity: Activity, inConversation: Boolean, content: String, roomId: String?): Intent =
            conversationIntent(activity, inConversation, content, roomId)

        fun conversationIntent(activity: Activity, inConversation: Boolean, content: String, roomId: String?): Intent {
            // Called from a search screen, the new screen joins that screen's flow, so cancel
            // closes both.
            val traceId = if (activity is SearchActivity) activity.traceId else UUID.randomUUID().toString()
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(activity, SearchActivity::class.java)
            val intent = builder.intent
            intent.putExtra("roomId", roomId)
            intent.putExtra("type", "conversation")
            intent.putExtra("content", content)
            intent.putExtra("inConversation", inConversation)
            intent.putExtra("traceId", traceId)
            return intent
        }

        fun createContactSelectIntent(activity: Activity, sourceKey: String?, roomId: String?, selectAction: String?): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(activity, SearchActivity::class.java)
            // Contact selection always starts its own flow.
            val traceId = UUID.randomUUID().toString()
            val intent = builder.intent
            intent.putExtra("traceId", traceId)
            intent.putExtra("type", "contact")
            intent.putExtra("sourceKey", sourceKey)
            intent.putExtra("roomId", roomId)
            intent.putExtra("selectContact", true)
            intent.putExtra("selectAction", selectAction)
            return intent
        }

        fun searchIntent(activity: SearchActivity, type: String?, content: String): Intent = typeIntent(activity, type, content)

        fun typeIntent(activity: SearchActivity, type: String?, content: String): Intent {
            val builder = ActivityIntents.IntentBuilder()
            builder.setTargetClass(activity, SearchActivity::class.java)
            val intent = builder.intent
            intent.putExtra("type", type)
            intent.putExtra("content", content)
            // Keeps the caller's traceId and passes no roomId.
            intent.putExtra("traceId", activity.traceId)
            return intent
        }
    }

    /** Ends the search once the transfer screen has been routed to, whatever the outcome. */
    fun finishSelection() {
        dismissLoading()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The emitter is cleared and the screen leaves the stack so the stack holds no destroyed
        // screens.
        VM.disable2FaEmitter.clear()
        SearchActivityStack.stack.remove(this)
    }

    override fun applyWindowInsets(insets: Insets): Insets {
        // The bottom inset becomes padding on the list, and the returned insets have bottom 0 so
        // it is not applied twice.
        binding!!.searchRefresh.setPadding(0, 0, 0, insets.bottom)
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    fun performSearch() {
        when {
            // An empty query clears the results in every branch and returns without querying.
            query.isEmpty() -> {
                if (inConversation) {
                    adapter?.adapter?.models = null
                } else if (!roomId.isNullOrEmpty() && (selectAction == "group_member_share"
                                || selectAction == "group_member_mention")) {
                    adapter?.adapter?.models = null
                } else {
                    adapter?.adapter?.models = null
                }
                return
            }
        }
        // Four types have their own query; any other type ends in launchSearch or, for mentions,
        // launchMembers.
        type?.let {
            when (it) {
                "saved_groups" -> {
                    VM.launchSavedGroups(query)
                    return
                }
                "group_member" -> {
                    VM.launchMembers(query, roomId)
                    return
                }
                "contactAdd" -> {
                    VM.launchAdds(query)
                    return
                }
                "search_conversation" -> {
                    VM.launchConversations(query, page)
                    return
                }
            }
            // Mention selection searches members whatever the type is.
            if (selectAction == "group_member_mention") {
                VM.launchMembers(query, roomId)
            } else {
                VM.launchSearch(it, query, roomId, page, block, selectAction)
            }
            return
        }
        // Reached only when no type was passed.
        VM.launchGlobal(query, block)
    }
}
