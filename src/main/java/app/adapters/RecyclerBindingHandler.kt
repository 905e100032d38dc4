/*
 * Routes one-argument callbacks by the kind passed at construction. Kinds 0 and 1 forward a string
 * to ParameterSupport, kind 2 flags chat metadata and kind 3 does nothing. Kinds 4 to 8 bind a BRV
 * view holder's model into its view binding, and any other kind checks an activity. The argument
 * is cast with as, so a value of the wrong type for the kind throws ClassCastException.
 */
package app.adapters

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener

import coil.Coil
import coil.request.ImageRequest

import com.app.android.R
import com.drake.brv.BindingAdapter
import databinding.ProfileMemberItemBinding as RecyclerItemProfileMemberBinding
import com.belvivia.moss.base.model.ProfileActionType
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.util.loadAvatar
import com.belvivia.moss.base.util.setStartDrawable
import com.belvivia.moss.base.widget.CopyView
import com.belvivia.moss.databinding.ItemAccountBinding
import com.belvivia.moss.home.databinding.RecyclerItemConversationTopAvatarBinding
import com.belvivia.moss.home.databinding.RecyclerItemHomeAddItemBinding
import com.belvivia.moss.home.model.HomeAddItem
import com.belvivia.moss.login.AppIntroductionActivity
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.dto.GroupMemberDto
import com.belvivia.moss.sdk.nostr.data.utils.EncodingUtils
import com.belvivia.moss.sdk.nostr.model.MetaDataExternalInfo
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletMoreBinding
import com.belvivia.moss.wallet.model.MoreItem
import com.xiaojinzi.component.support.ParameterSupport

import kotlin.jvm.functions.Function1 as CheckAction
import model.ConversationMemberItem
import profile.AvatarLoader

class RecyclerBindingHandler(private val kind: Int) : CheckAction<Any?, Any?> {

    /**
     * Returns the ParameterSupport result for kinds 0 and 1, a Boolean for unmatched kinds, and
     * Unit for kinds 2 to 8.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return ParameterSupport.f(p0 as String)
            }

            1 -> {
                return ParameterSupport.h(p0 as String)
            }

            2 -> {
                (p0 as MetaDataExternalInfo).let {
                    // Changes the given object in place and returns Unit, so callers read the
                    // flags from that same object.
                    it.hide = false
                    it.chatting = true
                }
            }

            3 -> {
                // the callback ignores its value
            }

            4 -> {
                (p0 as BindingAdapter.BindingViewHolder).let {
                    val item = it.getModel<Any?>()
                    // Models of other types leave the row untouched, so its views keep whatever a
                    // recycled holder showed before.
                    if (item is ConversationMemberItem) {
                        val pubkey = item.pubkey
                        val binding = it.getBinding<ItemAccountBinding>()
                        binding.nameText.text = item.name
                        binding.pubkeyText.text = pubkey
                        // fall back to the default avatar when no picture is set
                        val faceUrl: Any = item.avatar.ifEmpty { R.drawable.ic_avatar_default }
                        // faceUrl is typed Any because it holds either the URL string or a
                        // drawable resource id; for example, an empty avatar becomes
                        // R.drawable.ic_avatar_default.
                        binding.avatar.loadAvatar(null, faceUrl)
                        binding.copyView.setCopyContent(pubkey)
                    }
                }
            }

            5 -> {
                (p0 as BindingAdapter.BindingViewHolder).let { holder ->
                    val item = holder.getModel<MoreItem>()
                    val binding = holder.getBinding<RecyclerItemWalletMoreBinding>()
                    binding.title.text = item.title.getStr()
                    binding.title.setStartDrawable(item.icon)

                }
            }

            // The model is cast with as?, so rows whose model is not a ProfileUser are left
            // unbound.
            6 -> {
                (p0 as BindingAdapter.BindingViewHolder).let { holder ->
                    val item = holder.getModel<Any?>()
                    (item as? ProfileUser)?.let {
                        val binding = holder.getBinding<RecyclerItemProfileMemberBinding>()
                        val iconView = binding.icon
                        when (it.type) {
                            ProfileActionType.USER -> {
                                // USER rows hand loading to AvatarLoader, which
                                // OneShotPreDrawListener runs once just before the icon's next
                                // draw and then detaches, when the view's size is known.
                                OneShotPreDrawListener.add(iconView, AvatarLoader(iconView, binding, it))
                                // Resource 0 removes the add-style background that a recycled
                                // holder may still carry from an action row.
                                iconView.setBackgroundResource(0)
                            }

                            // Action rows load a fixed drawable resource through Coil into the
                            // icon and share bg_conversation_profile_add; only the icon resource
                            // differs between ADD, MINUS and SHARE.
                            ProfileActionType.ADMIN_ADD, ProfileActionType.MEMBER_ADD -> {
                                val placer: Int = R.drawable.ic_conversation_profile_add
                                val imageLoader = Coil.imageLoader(iconView.context)
                                val request = ImageRequest.Builder(iconView.context)
                                    .data(placer)
                                    .target(iconView)
                                    .build()
                                imageLoader.enqueue(request)
                                iconView.setBackgroundResource(R.drawable.bg_conversation_profile_add)
                            }

                            ProfileActionType.MINUS -> {
                                val placer: Int = R.drawable.ic_conversation_profile_minus
                                val imageLoader = Coil.imageLoader(iconView.context)
                                val request = ImageRequest.Builder(iconView.context)
                                    .data(placer)
                                    .target(iconView)
                                    .build()
                                imageLoader.enqueue(request)
                                iconView.setBackgroundResource(R.drawable.bg_conversation_profile_add)
                            }

                            ProfileActionType.SHARE -> {
                                val placer: Int = R.drawable.ic_conversation_profile_share
                                val imageLoader = Coil.imageLoader(iconView.context)
                                val request = ImageRequest.Builder(iconView.context)
                                    .data(placer)
                                    .target(iconView)
                                    .build()
                                imageLoader.enqueue(request)
                                iconView.setBackgroundResource(R.drawable.bg_conversation_profile_add)
                            }
                        }

                        // A null or empty name falls back to EncodingUtils.pubkeyShortKey of the
                        // pubkey, so every row shows some label.
                        binding.nameText.text =
                            if (it.name.isNullOrEmpty()) EncodingUtils.pubkeyShortKey(it.pubkey) else it.name
                    }
                }
            }

            7 -> {
                (p0 as BindingAdapter.BindingViewHolder).let {
                    val item = it.getModel<GroupMemberDto>()
                    val binding = it.getBinding<RecyclerItemConversationTopAvatarBinding>()
                    // Loads the member's picture into the single top avatar view, passing null as
                    // the first argument as kind 4 does.
                    binding.itemConversationTopAvatar.loadAvatar(null, item.picture)
                }
            }

            8 -> {
                (p0 as BindingAdapter.BindingViewHolder).let {
                    val item = it.getModel<HomeAddItem>()
                    val binding = it.getBinding<RecyclerItemHomeAddItemBinding>()
                    // binding.root serves as the text view itself, so the title and its start icon
                    // go on the same view.
                    binding.root.text = item.title.getStr()
                    binding.root.setStartDrawable(item.icon)
                }
            }

            else -> {
                // Any kind outside 0 to 8 expects an AppCompatActivity, and the cast throws for
                // other values.
                val activity = p0 as AppCompatActivity
                val isIntroInstance: Boolean = activity is AppIntroductionActivity

                // Only the intro screen is sent back. Other activities are left alone and false is
                // returned, while an AppIntroductionActivity yields true after onBackPressed.
                if (isIntroInstance) {
                    activity.onBackPressed()
                }

                return isIntroInstance
            }
        }
        // Reached only by kinds 2 to 8, whose branches produce no value.
        return Unit

    }
}
