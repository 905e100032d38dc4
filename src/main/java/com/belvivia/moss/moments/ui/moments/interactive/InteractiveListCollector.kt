/*
 * Turns each page of stored interaction records into list items for the interaction screen. For
 * each like or reply record it parses the JSON columns into post objects with Moshi and fills in
 * author and reply-target names and avatars from the contact repository; records of other types
 * are skipped. The finished list, possibly empty, is always emitted as a success state, and the
 * page's first timestamp is written back to the view model for the next query.
 */
package com.belvivia.moss.moments.ui.moments.interactive

import com.belvivia.moss.base.model.WsMomentsType
import com.belvivia.moss.moments.model.InteractiveLikePost
import com.belvivia.moss.moments.model.InteractiveReplyPost
import com.belvivia.moss.moments.model.InteractiveRootPost
import com.belvivia.moss.moments.model.MomentsInteractiveItem
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.MomentsInteraction
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.google.gson.reflect.TypeToken
import com.squareup.moshi.JsonAdapter
import kotlinx.coroutines.flow.FlowCollector
import app.repo.flow.ContactRepo

class InteractiveListCollector(
    private val viewModel: InteractiveVM
) : FlowCollector<List<MomentsInteraction>?> {

    override suspend fun emit(value: List<MomentsInteraction>?) {
        // A null or empty page sets the bound to 0; otherwise it takes insertedAt of the first
        // record, which FetchInteractiveFn passes on the next fetch.
        viewModel.lastInteractionTime =
            value?.firstOrNull()?.insertedAt ?: 0L
        val list = mutableListOf<MomentsInteractiveItem>()
        value?.let {
            // Page order is kept, and each record yields at most one item.
            it.forEach { saved ->
                when (saved.type) {
                    WsMomentsType.LIKE.type -> {
                        // A missing or unparsable post JSON leaves the root post null; the
                        // exception is logged and the item is still added.
                        val like = saved.post?.let { post ->
                            try {
                                // A fresh adapter is built for every record, from the type
                                // reflected by a Gson TypeToken.
                                val adapter: JsonAdapter<InteractiveRootPost> = MoshiUtil.moshiBuild
                                    .adapter(object : TypeToken<InteractiveRootPost>() {}.type)
                                adapter.fromJson(post)
                            } catch (e: Exception) {
                                L.e(e);null
                            }
                        }
                        val likePost = saved.likes?.let { likes ->
                            try {
                                val adapter: JsonAdapter<InteractiveLikePost> = MoshiUtil.moshiBuild
                                    .adapter(object : TypeToken<InteractiveLikePost>() {}.type)
                                adapter.fromJson(likes)
                            } catch (e: Exception) {
                                L.e(e);null
                            }
                        }
                        val dto = ContactRepo.instance.getContactItem(likePost?.authorPubkey)
                        // Contact data overrides the author name, and a contact without a picture
                        // gives an empty avatar string rather than null.
                        dto?.let {
                            likePost?.authorName = dto.showName
                            likePost?.authorAvatar = dto.picture ?: ""
                        }
                        // The like goes in the third constructor slot and the reply slot stays
                        // null; reply items use the opposite layout.
                        list.add(
                            MomentsInteractiveItem(like, null, likePost)
                        )
                    }

                    WsMomentsType.REPLY.type -> {
                        val reply = saved.post?.let { post ->
                            try {
                                val adapter: JsonAdapter<InteractiveRootPost> = MoshiUtil.moshiBuild
                                    .adapter(object : TypeToken<InteractiveRootPost>() {}.type)
                                adapter.fromJson(post)
                            } catch (e: Exception) {
                                L.e(e);null
                            }
                        }
                        val replyPost = saved.reply?.let { replyJson ->
                            try {
                                val adapter: JsonAdapter<InteractiveReplyPost> = MoshiUtil.moshiBuild
                                    .adapter(object : TypeToken<InteractiveReplyPost>() {}.type)
                                adapter.fromJson(replyJson)
                            } catch (e: Exception) {
                                L.e(e);null
                            }
                        }

                        val authorDto = ContactRepo.instance.getContactItem(replyPost?.authorPubkey)
                        authorDto?.let {
                            replyPost?.authorName = authorDto.showName
                            replyPost?.authorAvatar = authorDto.picture ?: ""
                        }

                        // The reply's target is looked up separately, so both the replier and the
                        // person replied to carry display names and avatars.
                        val replyToDto = ContactRepo.instance.getContactItem(replyPost?.replyToPubkey)
                        replyToDto?.let {
                            replyPost?.replyToName = replyToDto.showName
                            replyPost?.replyToAvatar = replyToDto.picture ?: ""
                        }

                        list.add(
                            MomentsInteractiveItem(reply, replyPost, null)
                        )
                    }

                }
            }
        }
        viewModel.mutableEvents.emit(UiState.Success(list))
    }
}
