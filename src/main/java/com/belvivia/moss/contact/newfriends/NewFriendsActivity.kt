/*
 * Lists friend requests as contact rows. onCreate sets up the toolbar and a BRV adapter. Then, if
 * a user is signed in, it collects ContactRelationshipQueryFlow for that key off the main thread
 * and replaces the adapter's models with every list emitted. A tap on a row opens ProfileActivity
 * for the other party.
 */
package com.belvivia.moss.contact.newfriends

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.base.BaseBindingActivity
import app.binding.contact.NewFriendsBinding
import app.repo.flow.ContactRelationshipQueryFlow
import app.repo.flow.ContactRelationshipRepo
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.add.AddContactActivity
import com.belvivia.moss.contact.widget.ContactItem
import com.belvivia.moss.sdk.model.dto.ContactRelationshipItemDto
import com.belvivia.moss.sdk.nostr.model.FriendType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * Friend requests this account sent and received, newest first; a tap opens the other side's
 * profile, where a request is confirmed.
 */
class NewFriendsActivity : BaseBindingActivity<NewFriendsBinding>() {

    override fun inflateBinding(): NewFriendsBinding = NewFriendsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setupBackTitle(R.string.new_friends_title, true) { onBackPressed() }
        binding.toolbar.setRightIcon(R.drawable.ic_contact_add) {
            startActivity(android.content.Intent(this, AddContactActivity::class.java))
        }
        val adapter = binding.recycler.linear().setup {
            addType<ContactRelationshipItemDto>(R.layout.recycler_item_contact_user)
            onBind {
                findView<ContactItem>(R.id.contact_item_user).setContactApplyItem(getModel())
            }
            onClick(R.id.contact_item) {
                val item = getModel<ContactRelationshipItemDto>()
                startActivity(
                    android.content.Intent(this@NewFriendsActivity, ProfileActivity::class.java)
                        .putExtra("pubkey", item.otherKey(UserProfileManager.getCurrentUser()?.pubkey))
                )
            }
        }
        // Without a signed-in user nothing is loaded, and the empty hint is never set up.
        val me = UserProfileManager.getCurrentUser()?.pubkey ?: return
        lifecycleScope.launch {
            // The query receives this flow's collector, so whatever it emits reaches collect
            // below, and flowOn moves that work to IO.
            flow { ContactRelationshipQueryFlow(ContactRelationshipRepo.INSTANCE, me, FriendType.MOSS).invoke(this) }
                .flowOn(Dispatchers.IO)
                .catch { emit(emptyList()) }
                .collect {
                    adapter.models = it
                    // The tip is set on every emission; only its visibility depends on whether the
                    // list is empty.
                    binding.empty.setTip(R.string.empty_list_new_friends)
                    binding.empty.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
                }
        }
    }

    /** The side of the request that is not this account. */
    private fun ContactRelationshipItemDto.otherKey(me: String?): String? =
        if (sourceKey == me) targetKey else sourceKey
}
