/*
 * Bundles four unrelated callbacks into one function object, with the integer kind picking the
 * branch and captured holding the context that branch needs. Kind 0 tests conversation messages,
 * kind 1 sends a friend request to the peer of a conversation fragment, and kind 2 builds
 * highlighted text for a payer tip. Any other kind binds one row of the forward list from its
 * model. Each branch casts captured, and o where it uses it, to the type it expects, so whoever
 * constructs the handler must pair kind with the right captured value. Nothing is shared between
 * calls except that captured value.
 */
package com.belvivia.moss.home.adapter

import com.drake.spannable.setSpan
import com.drake.spannable.span.HighlightSpan
import android.text.SpannableString
import android.view.LayoutInflater

import coil.load
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.LottieImageLoader
import com.belvivia.moss.base.util.ProxyUrlConverter
import com.belvivia.moss.home.databinding.LayoutForwardGroupCardBinding
import app.binding.ContactCardBinding2
import app.binding.ArticleShareBinding
import app.binding.ContactCardBinding
import app.binding.FileCardBinding2
import app.binding.GroupCardBinding2
import app.binding.ShareImageBinding
import app.binding.TextPairItemBinding
import app.binding.TextOnlyAltBinding
import app.binding.ShareRoomItemBinding
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.ForwardMessageType
import com.belvivia.moss.home.model.ForwardRealMessage
import com.belvivia.moss.home.model.ForwardRoomInfo
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.nostr.data.NostrClient
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.RelationShip
import com.belvivia.moss.sdk.nostr.model.RelationShipState
import com.belvivia.moss.sdk.nostr.model.ShareGroup
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.TimeUtils
import com.hjq.toast.Toaster
import com.moss.android.R


import activitytracker.AppConfig

import com.belvivia.moss.home.databinding.LayoutForwardContactCardBinding
import app.binding.PayerTipBinding

import app.repo.flow.ContactRelationshipRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.util.loadImage

/**
 * Callbacks shared by the conversation and forward lists; [kind] selects which one runs.
 */
class ConversationActionHandler (
    val captured: Any?,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * The result type depends on kind: a Boolean for 0, a SpannableString for 2 and Unit for every
     * other kind, so callers must know which kind they built.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // captured is the set of content values to match, and o is the message being
                // tested.
                val targetIds = captured as Set<*>
                val msg = o as IConversationMessage
                // Only date separators can match, e.g. a DateConversationMessage whose content
                // string is in the set gives true, while a text message with the same content
                // gives false.
                return msg is DateConversationMessage && targetIds.contains(msg.content)
            }

            1 -> {
                val adapter = captured as ConversationMessageAdapter
                val relationshipsService = ContactRelationshipRepo
                // A missing fragment or pubkey becomes an empty string, so the lookup below still
                // runs with an empty key instead of being skipped.
                val pubkey = adapter.fragment?.pubkey.orEmpty()
                val user = UserManager.currentUser
                // The peer key is passed first and the current user's key second; an existing
                // entry that is not deleted stops the request and shows a toast instead.
                val relationship = relationshipsService.findRelationship(
                    pubkey,
                    UserManager.currentUser?.pubkey
                )
                if (relationship != null && !relationship.deleted) {
                    Toaster.show(R.string.chat_single_content_block_add_friend_popup)
                } else {
                    if (user != null) {
                        // The new request starts in the APPLY state with an empty second field.
                        val relationShip = RelationShip(
                            RelationShipState.APPLY.value,
                            ""
                        )
                        val recipient = user.pubkey
                        val pubkey = adapter.fragment?.pubkey.orEmpty()
                        // This second lookup passes the keys in the reverse order, current user
                        // first.
                        val relationship = relationshipsService.findRelationship(recipient, pubkey)
                        // When a prior record exists, stateTime is set to now and its deleted and
                        // blocked flags and times are copied, so the outgoing record keeps them.
                        if (relationship != null) {
                            relationShip.stateTime = AppConfig.now()
                            relationShip.deleted = relationship.deleted
                            relationShip.deletedTime = relationship.deletedTime
                            relationShip.blocked = relationship.blocked
                            relationShip.blockedTime = relationship.blockedTime
                        }
                        // If the fragment or its pubkey is null, nothing is sent and no toast
                        // appears.
                        adapter.fragment?.pubkey?.let {
                            NostrClient.updateFriendShip(
                                it,
                                relationShip
                            )
                            Toaster.show(R.string.universal_sent_toast)
                        }
                    }
                }
                return Unit
            }

            2 -> {
                // The binding is used only to reach resources for the color lookup.
                val binding = captured as PayerTipBinding
                // The whole localized string gets one highlight span in the blue color resource,
                // and the span is returned for the caller to apply.
                return SpannableString(getStr(R.string.crypto_wallet_cct_payer_chat_receiver_tip_expired_link))
                    .setSpan(HighlightSpan(binding.contentText.resources.getColor(R.color.blue)))
            }

            else -> {
                // captured is the list adapter, and o is the view holder being bound.
                val dataBinding = captured as BindingAdapter
                val view = o as BindingAdapter.BindingViewHolder
                // The model type decides which binding is fetched, and getBinding casts the
                // holder's binding, so each row layout must match the branch its model selects
                // here.
                val model = view.getModel<Any?>()
                if (model is ForwardRoomInfo) {
                    val vb = view.getBinding<ShareRoomItemBinding>()
                    val roomAvatar = vb.roomAvatar
                    val roomExpire = vb.roomExpire
                    val roomName = vb.roomName
                    roomName.text = model.name
                    // The expiry label is shown only for a positive TTL, using the third part of
                    // the parsed result; a null or zero TTL hides it.
                    if (model.ttl != null && model.ttl!! > 0) {
                        roomExpire.text = TimeUtils.parseTTL(model.ttl!!).third
                        ImageUtils.show(roomExpire)
                    } else {
                        ImageUtils.hide(roomExpire)
                    }

                    // Private rooms load the avatar from id and avatar, and private groups from
                    // avatar only; any other room type leaves the avatar view as it was.
                    if (model.type == ConversationRoomType.PRIVATE.value) {
                        ImageUtils.loadAvatar(roomAvatar, model.id, model.avatar)
                    } else if (model.type == ConversationRoomType.PRIVATE_GROUP.value) {
                        ImageUtils.loadGroupAvatar(roomAvatar, model.avatar)
                    }
                } else if (model is ForwardRealMessage) {
                    // Branches are tried in order and the first matching type wins; a type that
                    // matches none binds no content but still reaches the click setup at the end.
                    if (model.type == ForwardMessageType.LINK.value) {
                        val vb = view.getBinding<TextOnlyAltBinding>()
                        // Link rows put a bracketed localized label before the content, e.g.
                        // "[label] content".
                        vb.messageText.text = "[" + getStr(R.string.se_single_chat_forward_link) + "] ${model.content}"
                    } else if (model.type == ForwardMessageType.MULTI.value) {
                        val vb = view.getBinding<TextPairItemBinding>()
                        vb.messageText.text = model.content
                    } else if (model.type == MessageType.TEXT.value) {
                        val vb = view.getBinding<TextOnlyAltBinding>()
                        vb.messageText.text = model.content
                    } else if (model.type == MessageType.IMAGE.value) {
                        val vb = view.getBinding<ShareImageBinding>()
                        val imageAvatar = vb.imageAvatar
                        val imageMask = vb.imageMask
                        // Images go through ProxyUrlConverter, and the mask is hidden because only
                        // video rows use it for a duration.
                        imageAvatar.load(ProxyUrlConverter.toImageUrl(model.content))
                        ImageUtils.hide(imageMask)
                    } else if (model.type == MessageType.VIDEO.value) {
                        val vb = view.getBinding<ShareImageBinding>()
                        val imageMask = vb.imageMask
                        val imageAvatar = vb.imageAvatar
                        // Video rows use the cover from extra when present and otherwise the
                        // content itself, loaded directly without proxy conversion.
                        var youtubeVideoId = model.extra?.cover ?: model.content
                        imageAvatar.load(youtubeVideoId)
                        ImageUtils.show(imageMask)
                        // The duration is turned into a Long and formatted; with no duration the
                        // mask text is set to null.
                        imageMask.text = model?.extra?.duration?.toLong()
                            ?.let { TimeUtils.formatMilliseconds(it) }

                    } else if (model.type == MessageType.FILE.value) {
                        val vb = view.getBinding<FileCardBinding2>()
                        // A missing size counts as 0 bytes, which shows "0.00 KB".
                        val fileSize = model.extra?.fileSize ?: 0L
                        val cardView = vb.cardView
                        val fileName = model.extra?.fileName
                        // Sizes of 100 KB and above are shown in MB
                        val sizeKb = fileSize / 1024.0
                        // 204800 bytes is 200 KB, so it shows "0.20 MB"; 51200 bytes is 50 KB, so
                        // it shows "50.00 KB". The default locale decides the decimal separator.
                        val sizeText = if (sizeKb >= 100.0) {
                            String.format("%.2f MB", sizeKb / 1024.0)
                        } else {
                            String.format("%.2f KB", sizeKb)
                        }
                        cardView.setBackgroundResource(R.drawable.bg_forward_container_radius)
                        // setData runs first and the name and size fields are written after it, so
                        // the values set here are the ones that stay visible.
                        cardView.setData(
                            fileName,
                            "forward"
                        )
                        cardView.binding.fileName.text = fileName
                        cardView.binding.fileSize.text = sizeText
                    } else if (model.type == MessageType.GROUP_CARD.value) {
                        val vb = view.getBinding<GroupCardBinding2>()
                        var groupCard: ShareGroup? = null
                        // Null or unparsable JSON leaves groupCard null; the error is logged and
                        // the card is still inflated with null fields.
                        if (model.content != null) {
                            try {
                                groupCard = MoshiUtil.moshiBuild
                                    .adapter(ShareGroup::class.java).fromJson(model.content!!)
                            } catch (e: Exception) {
                                L.e(e)
                            }
                        }
                        // The sharer's real name comes from the metadata repository and is looked
                        // up only when the card names a sharedPubkey.
                        val user = groupCard?.sharedPubkey?.let { UserMetadataRepo.instance.findByPubkey(it) }
                        val userName = user?.realName
                        val cardView = vb.cardView
                        val groupName = groupCard?.name
                        val groupPicture = groupCard?.picture
                        // The container is emptied before inflating, because a reused holder would
                        // otherwise stack a second card inside it.
                        cardView.removeAllViews()
                        cardView.setBackgroundResource(R.drawable.bg_forward_container_radius)
                        val cardBinding = LayoutForwardGroupCardBinding.inflate(LayoutInflater.from(cardView.context), cardView)
                        ImageUtils.loadGroupAvatar(cardBinding.groupCardAvatar, groupPicture)
                        cardBinding.groupCardInfo.text = "\"" + userName + "\" " +
                            getStr(R.string.group_invitation_sender) +
                            " \"" + groupName + "\", " +
                            getStr(R.string.group_invitation_prompt_action)
                    } else if (model.type == MessageType.CONTACT_CARD.value) {
                        val vb = view.getBinding<ContactCardBinding>()
                        // The content is an npub URI converted to hex; a null result skips the
                        // metadata lookup and the card binds null avatar and name.
                        val sharePubkey = EncodingUtils.npubNostrUriToNpubHex(model.content)
                        val userMetadata = sharePubkey?.let { UserMetadataRepo.instance.findByPubkey(it) }
                        val cardView = vb.cardView
                        val hex = userMetadata?.pubkey
                        val name = userMetadata?.name
                        val avatar = userMetadata?.picture
                        // The same clear-then-inflate order as the group card applies here, and
                        // this card also sets the contact tag text.
                        cardView.removeAllViews()
                        cardView.setBackgroundResource(R.drawable.bg_forward_container_radius)
                        val cardBinding = LayoutForwardContactCardBinding.inflate(LayoutInflater.from(cardView.context), cardView)
                        ImageUtils.loadAvatar(cardBinding.contactAvatar, hex, avatar)
                        cardBinding.contactName.text = name
                        cardBinding.contactTag.setText(R.string.message_tag_contact)
                    } else if (model.type == MessageType.OFFICIAL_ACCOUNT_ARTICLE.value) {
                        val vb = view.getBinding<ArticleShareBinding>()


                        // A parse failure is logged and yields null, and then the article views
                        // keep whatever they showed before.
                        val shareInfo: RaldeNixArticleShareInfo? =
                            model.content?.let {
                                try {
                                    MoshiUtil.moshiBuild
                                        .adapter(RaldeNixArticleShareInfo::class.java)
                                        .fromJson(it)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                            }

                        shareInfo?.let { info ->
                            vb.articleTitle.text = info.title
                            vb.articleDescription.text = info.description
                            vb.accountName.text = info.name
                            // A missing picture is passed as an empty string, while a missing
                            // avatar is passed through unchanged.
                            LottieImageLoader.loadArticleImage(vb.articlePicture, info.picture.orEmpty())
                            ImageUtils.loadAccountAvatar(vb.accountAvatar, info.avatar)
                        }
                    }else if (model.type == MessageType.OFFICIAL_ACCOUNT.value) {
                        val vb = view.getBinding<ContactCardBinding2>()
                        val shareInfo: RaldeNixShareInfo? =
                            model.content?.let {
                                try {
                                    MoshiUtil.moshiBuild
                                        .adapter(RaldeNixShareInfo::class.java)
                                        .fromJson(it)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                            }


                        // Official accounts reuse the forward contact card layout, loading the
                        // avatar through loadImage with a null first argument, and they set no
                        // tag.
                        shareInfo?.let { info ->
                            val cardView = vb.cardView
                            val userName = info.name
                            val avatar = info.avatar
                            cardView.removeAllViews()
                            cardView.setBackgroundResource(R.drawable.bg_forward_container_radius)
                            val cardBinding = LayoutForwardContactCardBinding.inflate(LayoutInflater.from(cardView.context), cardView)
                            cardBinding.contactAvatar.loadImage(null, avatar)
                            cardBinding.contactName.text = userName
                        }
                    }
                }

                // This registers a click on share_room_item through the adapter each time any row
                // binds, whatever the model type.
                dataBinding.onClick(R.id.share_room_item, block = AdapterSetupLambda(4) as BindingAdapter.BindingViewHolder.(Int) -> Unit)
                return Unit
            }
        }
    }
}
