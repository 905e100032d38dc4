/*
 * Handles clicks on conversation list rows, with the behaviour fixed by a variant chosen at
 * construction. Variant 0 opens search and ignores the row. Any other variant reads the row's
 * ConversationRoomItemVO and routes it by chat type. Official-account rooms go to the
 * "office_account" router host with a URL built from the configured base. Every other room opens
 * ConversationActivity.
 */
package com.belvivia.moss.home.adapter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.drake.brv.BindingAdapter
import com.belvivia.moss.home.conversation.ConversationActivity
import com.belvivia.moss.home.model.ConversationRoomItemVO
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.search.SearchActivity
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

class ConversationListClickAction(
    private val activity: FragmentActivity,
    private val variant: Int,
) : (BindingAdapter.BindingViewHolder, Int) -> Unit {
    override fun invoke(holder: BindingAdapter.BindingViewHolder, viewId: Int) {
        when (variant) {
            0 -> activity.startActivity(SearchActivity.createIntent(activity))
            else -> {
                val item = holder.getModel<ConversationRoomItemVO>()
                // Only this chat type goes through the router; every other type, known or not,
                // falls through to the conversation screen.
                if (item.dto.chatType == ConversationRoomType.OFFICE_ACCOUNT.value) {
                    Router.with(activity).host("office_account").path("/").putString(
                        "url",
                        "${AppConfig.baseUrl()}/official-account/",
                    ).forward()
                } else {
                    val intent = Intent(activity, ConversationActivity::class.java)
                    // The room id travels as the "pubkey" extra, with its chat type under "type".
                    intent.putExtra("pubkey", item.dto.id)
                    intent.putExtra("type", item.dto.chatType)
                    activity.startActivity(intent)
                }
            }
        }
    }
}
