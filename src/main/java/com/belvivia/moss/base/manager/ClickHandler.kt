/*
 * Packs many unrelated callbacks into one function object: the `index` fixed at construction picks
 * a single branch of `invoke`, and the argument is cast to whatever that branch expects. Branches
 * that filter data return a Boolean. The list-row branches cache a view binding on the
 * `BindingViewHolder` and then fill the row from its model. The other branches change shared state
 * (`ConversationRepo` through `RepoHolder.dispatcher`, `SharedListHolder.items`,
 * `UserManager.currentUser`) or mutate the `MetaDataExternalInfo` they receive. Indexes outside
 * 0–28 fall to the last branch, which works on a Lottie view.
 */
package com.belvivia.moss.base.manager

import android.view.View
import com.belvivia.moss.base.databinding.RecyclerItemAudioDeviceBinding
import com.airbnb.lottie.LottieAnimationView
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.base.model.UnreadApplyData
import com.belvivia.moss.base.model.eventbus.SubscribeStatus
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.ProxyUrlConverter
import com.belvivia.moss.call.model.AudioDevice
import com.belvivia.moss.home.model.BurnCustomTTL
import com.belvivia.moss.home.model.BurnTTL
import com.belvivia.moss.login.TipItem
import com.belvivia.moss.sdk.cache.FileCacheManager
import com.belvivia.moss.sdk.model.dto.ContactItemDto
import com.belvivia.moss.sdk.model.dto.ConversationItemDto
import com.belvivia.moss.sdk.model.dto.SelectContactItem
import com.belvivia.moss.sdk.model.dto.SelectConversationRoomItem
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.UserMomentsPreviewMedia
import com.belvivia.moss.sdk.nostr.model.ConversationRoomType
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.MessageSendState
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.sdk.util.TimeUtils
import com.bW9zYXZpMTYy.android_20260217205401.R
import activitytracker.AppConfig
import com.belvivia.moss.base.databinding.RecyclerItemAvatarBinding
import com.belvivia.moss.base.databinding.RecyclerItemProfileMomentsBinding
import com.belvivia.moss.base.databinding.RecyclerItemBurnCustomBinding
import com.belvivia.moss.base.databinding.RecyclerItemBurnNormalBinding
import app.binding.RecyclerItemConversationModuleMoreBinding
import com.belvivia.moss.base.databinding.RecyclerIntroIndicatorItemBinding
import com.belvivia.moss.base.databinding.RecyclerIntroItemBinding
import app.state2.SharedListHolder
import app.repo.flow.ConversationQuery
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder

/** Several small callbacks in one class; [index] picks the one that runs. */
class ClickHandler(val index: Int) : (Any?) -> Any {
    /**
     * Every branch casts `cell` with `as`, so a wrong argument type throws `ClassCastException`;
     * only the Lottie branches, 27 and the fallback, accept null. Branches 3, 4, 8 and 23 return
     * Boolean, branch 11 returns its input, and all others return Unit.
     */
    override fun invoke(cell: Any?): Any {
        return when (index) {
            // Branches 0, 1 and 2 are identical: they ignore `cell` and pass
            // `SubscribeStatus.FAILED` to `updateState`.
            0 -> {
                updateState(SubscribeStatus.FAILED)
                Unit
            }

            1 -> {
                updateState(SubscribeStatus.FAILED)
                Unit
            }

            2 -> {
                updateState(SubscribeStatus.FAILED)
                Unit
            }

            3 -> {
                // True only when `hasVerifiedSignature()` is false, so as a filter this keeps
                // unverified events; branch 4 is the same check.
                cell as Event
                cell.hasVerifiedSignature().not()
            }

            4 -> {
                cell as Event
                cell.hasVerifiedSignature().not()
            }

            // Branches 5, 6, 9, 10 and 16 do nothing and return Unit.
            5 -> {
                Unit
            }

            6 -> {
                Unit
            }

            7 -> {
                // The generic cast checks only that `cell` is a `List`; each element is checked as
                // an `Event` when its `id` is read in the loop.
                cell as List<Event>
                for (event in cell) {
                    val repo = ConversationRepo.instance
                    val id = event.id
                    val state = MessageSendState.SUCCESS
                    // `id` and `state` are copied into locals before the lambda, so each event
                    // gets its own update task on the dispatcher.
                    RepoHolder.dispatcher.execute { repo.updateState(id, state) }
                }
                val repo = ConversationRepo.instance
                // The `ConversationQuery` is handed to the dispatcher after all the per-event
                // update tasks, so it is queued behind them.
                RepoHolder.dispatcher.execute(ConversationQuery(repo, 3))
                Unit
            }

            8 -> {
                cell as UnreadApplyData
                // True only when `time` is strictly before the value of `get3DayAgo()`; an item
                // exactly at that bound returns false.
                cell.time < TimeUtils.get3DayAgo()
            }

            9 -> {
                Unit
            }

            10 -> {
                Unit
            }

            11 -> {
                cell as String
                // Returns the string unchanged.
                cell
            }

            12 -> {
                cell as BindingAdapter.BindingViewHolder
                // The model is read as a wrapper; its `data` is cast to `AudioDevice` only when
                // the label is set below.
                val userSelect = cell.getModel<SelectWrapper<*>>()
                // Reuse the holder's binding, or bind the item view once and keep it on the holder.
                val binding = (cell.viewBinding ?: RecyclerItemAudioDeviceBinding.bind(cell.itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemAudioDeviceBinding
                val audio = binding.audioDevice
                ImageUtils.setEndDrawable(
                    view = audio,
                    resource = if (userSelect.isSelected) R.drawable.ic_selected else 0,
                )
                audio.text = (userSelect.data as AudioDevice).name
                Unit
            }

            13 -> {
                cell as BindingAdapter.BindingViewHolder
                val contact = cell.getModel<UserMomentsPreviewMedia>()
                val binding = (cell.viewBinding ?: RecyclerItemProfileMomentsBinding.bind(cell.itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemProfileMomentsBinding
                val image = binding.playerImage
                val player = binding.animationView
                // Only types 1 and 2 touch the views; any other type leaves a recycled row as its
                // last bind left it.
                if (contact.type == 1) {
                    val cacheLocal = FileCacheManager.getLocalPath(contact.content.url)
                    val thumbnailUrl = ProxyUrlConverter.toThumbnailUrl(originUrl = contact.content.url)
                    ImageUtils.loadLottieAnimationCenterCrop(
                        player,
                        cacheLocal?.takeIf {
                            it.isNotEmpty() }
                            ?: thumbnailUrl,
                        null,
                        null,
                        null,
                    )
                    // Type 1 hides `playerImage`; type 2 below shows it and loads the thumbnail of
                    // `content.cover` instead.
                    ImageUtils.hide(view = image)
                } else if (contact.type == 2) {
                    ImageUtils.loadLottieAnimationCenterCrop(
                        player,
                        ProxyUrlConverter.toThumbnailUrl(originUrl = contact.content.cover),
                        null,
                        null,
                        null,
                    )
                    ImageUtils.show(view = image)
                }
                Unit
            }

            14 -> {
                // Calls `finish()` on every held entry, then clears the list. Each entry is cast
                // to `Activity`, so any other kind of object throws before `clear()` runs.
                SharedListHolder.items.apply {
                    forEach {
                        (it as android.app.Activity).finish()
                    }
                    clear()
                }
                Unit
            }

            15 -> {
                cell as BindingAdapter.BindingViewHolder
                val itemView = cell.itemView
                val item = cell.getModel<Any?>()
                // The contact branch reads `pubkey` and `picture` through a cast to
                // `ContactItemDto`; the room branch reads `pubkey` and `userAvatar` directly from
                // the item.
                if (item is SelectContactItem) {
                    val binding = (cell.viewBinding ?: RecyclerItemAvatarBinding.bind(itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemAvatarBinding
                    val avatar = binding.avatarImage
                    (item as ContactItemDto).apply {
                        ImageUtils.loadImageWithDefaults(
                            imageView = avatar,
                            pubKey = pubkey,
                            imageUrl = picture,
                        )
                    }
                } else if (item is SelectConversationRoomItem) {
                    // Private rooms load the avatar with `pubKey` defaults; every other room type
                    // loads a group image without a key. Models of any other class leave the row
                    // untouched.
                    if (item.chatType == ConversationRoomType.PRIVATE.value) {
                        val binding = (cell.viewBinding ?: RecyclerItemAvatarBinding.bind(itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemAvatarBinding
                        val avatar = binding.avatarImage
                        item.apply {
                            ImageUtils.loadImageWithDefaults(
                                imageView = avatar,
                                pubKey = pubkey,
                                imageUrl = userAvatar,
                            )
                        }
                    } else {
                        val binding = (cell.viewBinding ?: RecyclerItemAvatarBinding.bind(itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemAvatarBinding
                        val avatar = binding.avatarImage
                        item.apply {
                            ImageUtils.loadGroupImage(
                                imageView = avatar,
                                imageUrl = userAvatar,
                            )
                        }
                    }
                }
                Unit
            }

            16 -> {
                Unit
            }

            17 -> {
                cell as MetaDataExternalInfo
                cell.apply {
                    // Branch 17 marks the contact hidden and not chatting, and clears alias,
                    // remark and tags. Branch 18 below reverses only `hide` and `chatting`, so
                    // alias, remark and tags stay as they were.
                    chatting = false
                    hide = true
                    alias = ""
                    remark = ""
                    tags = emptyList()
                }
                Unit
            }

            18 -> {
                cell as MetaDataExternalInfo
                cell.apply {
                    hide = false
                    chatting = true
                }
                Unit
            }

            19 -> {
                // Runs only when a user is signed in; the user becomes the receiver passed to
                // `startTask`.
                UserManager.currentUser?.run {
                    startTask(this)
                }
                Unit
            }

            20 -> {
                cell as BindingAdapter.BindingViewHolder
                val bind = cell.getModel<Any?>()
                // Only `HeaderItem` models are bound; any other model leaves the row unchanged.
                if (bind is HeaderItem) {
                    val binding = (cell.viewBinding ?: RecyclerItemConversationModuleMoreBinding.bind(cell.itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemConversationModuleMoreBinding
                    val translationView = binding.titleView
                    translationView.apply {
                        text = getStr(bind.name)
                        val icon = bind.icon
                        // The icon goes in the second slot, which is the top drawable in Android's
                        // (start, top, end, bottom) order, so it sits above the title.
                        setCompoundDrawablesRelativeWithIntrinsicBounds(0, icon, 0, 0)
                    }
                }
                Unit
            }

            21 -> {
                cell as BindingAdapter.BindingViewHolder
                val itemView = cell.itemView
                val item = cell.getModel<Any?>()
                if (item is BurnTTL) {
                    val binding = (cell.viewBinding ?: RecyclerItemBurnNormalBinding.bind(itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemBurnNormalBinding
                    val iconView = binding.iconView
                    // `parseTTL` returns a triple; only its `third` element is shown, as plain
                    // text here and as the content of `setItemRes` for the custom row.
                    val ttl = TimeUtils.parseTTL(item.ttl)
                    binding.titleView.text = ttl.third
                    // The tick icon is shown only on the selected option; the others use
                    // `setInvisible`.
                    if (item.isSelected) {
                        ImageUtils.show(view = iconView)
                    } else {
                        ImageUtils.setInvisible(view = iconView)
                    }
                } else if (item is BurnCustomTTL) {
                    val binding = (cell.viewBinding ?: RecyclerItemBurnCustomBinding.bind(itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerItemBurnCustomBinding
                    val iconView = binding.iconView
                    val ttl = TimeUtils.parseTTL(item.ttl)
                    binding.titleView.setItemRes(title = R.string.chat_disappear_msg_custom_time_picker_title, content = ttl.third)
                    if (item.isSelected) {
                        ImageUtils.show(view = iconView)
                    } else {
                        ImageUtils.setInvisible(view = iconView)
                    }
                }
                Unit
            }

            22 -> {
                cell as MetaDataExternalInfo
                cell.apply {
                    // Hides the conversation, stops chatting and stamps `deletedMsgAt` and
                    // `lastReadedAt`, each with its own `AppConfig.now()` call.
                    hide = true; chatting = false; deletedMsgAt = AppConfig.now(); lastReadedAt = AppConfig.now()
                }
                Unit
            }

            23 -> {
                cell as ConversationItemDto
                // True only when the item's `type` equals the `GREETING_HINT` value.
                cell.type == MessageType.GREETING_HINT.value
            }

            24 -> {
                cell as BindingAdapter.BindingViewHolder
                val features = cell.getModel<TipItem>()
                val activity_id = (cell.viewBinding ?: RecyclerIntroItemBinding.bind(cell.itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerIntroItemBinding
                activity_id.apply {
                    // The intro row takes its title and subtitle from the tip model.
                    titleView.setText(features.title)
                    subtitleView.setText(features.content)
                }
                Unit
            }

            25 -> {
                cell as BindingAdapter.BindingViewHolder
                val binding = cell.getModel<TipItem>()
                val spacing = (cell.viewBinding ?: RecyclerIntroIndicatorItemBinding.bind(cell.itemView).also {
                        cell.viewBinding = it
                    }) as RecyclerIntroIndicatorItemBinding
                spacing.apply {
                    // The indicator root's selected state follows the tip's `selected` flag.
                    root.isSelected = binding.selected
                }
                Unit
            }

            26 -> {
                // Ignores `cell` and shows the network-error toast.
                com.hjq.toast.Toaster.show(R.string.toast_network_error)
                Unit
            }

            27 -> {
                cell as LottieAnimationView?
                cell?.setProgress(1f)
                cell?.pauseAnimation()
                if (cell != null) {
                    ImageUtils.show(view = cell)
                }
                Unit
            }

            28 -> {
                cell as LottieAnimationView?
                if (cell != null) {
                    // Shows the view as it is, without changing its progress.
                    ImageUtils.show(view = cell)
                }
                Unit
            }

            else -> {
                // Every index not matched above lands here: it stops the animation, leaves it on
                // the last frame and sets the view invisible.
                cell as LottieAnimationView?
                cell?.cancelAnimation()
                cell?.setProgress(1f)
                if (cell != null) {
                    ImageUtils.setInvisible(view = cell)
                }
                Unit
            }
        }
    }
}
