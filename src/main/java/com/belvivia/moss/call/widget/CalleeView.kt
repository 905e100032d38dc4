/*
 * Renders one participant tile of a group call. The constructor inflates the layout and gathers
 * its child views into the DailyLimitEmitter binding, and setGroupMemberCall then fills that
 * binding from a GroupMemberCall. Whether the tile is the main one sets the size of the name text
 * and its background strip. The call state chooses between a loading animation and a microphone
 * indicator. The stored member is what setMirror compares against the current user, so it must be
 * set before mirroring is applied.
 */
package com.belvivia.moss.call.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import databinding.DailyLimitEmitter
import co.torvavel.model.CallState
import co.torvavel.model.MediaState
import co.torvavel.view.VideoView
import com.airbnb.lottie.LottieAnimationView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.util.setEndDrawable
import com.belvivia.moss.base.util.show
import com.belvivia.moss.call.model.GroupMemberCall
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.toJson
import androidx.viewbinding.ViewBindings

class CalleeView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding: DailyLimitEmitter
    /**
     * Holds the last member passed to setGroupMemberCall and stays null until then, in which case
     * setMirror compares a null pubkey.
     */
    private var groupMemberCall: GroupMemberCall? = null

    init {
        // Inflating with this view as root attaches the layout's children to the frame, which is
        // what lets the lookups below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_callee_view, this)
        binding = DailyLimitEmitter(
            this,
            requireChildView<ImageView>(R.id.group_callee_item_avatar),
            requireChildView<LottieAnimationView>(R.id.group_callee_item_loading),
            requireChildView<TextView>(R.id.group_callee_item_name),
            requireChildView<View>(R.id.group_callee_item_name_bg),
            requireChildView<VideoView>(R.id.group_callee_item_video),
        )
    }

    // Looks up a view inflated from the layout and fails when the layout lacks it
    private fun <T : View> requireChildView(id: Int): T =
        ViewBindings.findChildViewById<T>(this, id)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))

    fun setGroupMemberCall(isMain: Boolean, m: GroupMemberCall) {
        L.i("CallApp GroupCall CalleeView setGroupMemberCall() isMain: $isMain, member: ${m.toJson()}, member.participant: ${m.participant}")
        // Stored before the rest of the body runs because setMirror, called further down, reads
        // the pubkey from this field.
        this.groupMemberCall = m
        binding.let {
            it.groupCalleeItemName.apply {
                // A main tile gets 18sp text and a 54dp name strip, and any other tile gets 14sp
                // and 28dp.
                textSize = if (isMain) 18f else 14f
                L.d(textSize.toString())
            }

            it.groupCalleeItemNameBg.apply {
                // Reassigning the edited layoutParams makes the view apply the new height, and the
                // width is forced to match the parent in both cases.
                layoutParams = layoutParams.apply {
                    height = if (isMain) DimenUtils.dpToPx(54) else DimenUtils.dpToPx(28)
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                }
            }

            it.groupCalleeItemName.apply {
                text = m.dto.name
            }

            val iv = it.groupCalleeItemAvatar
            ImageUtils.loadImageWithDefaults(iv, null, m.dto.picture)

            it.groupCalleeItemLoading.apply {
                setAnimation("ic_group_callee_loading.json")
                // An initialized call plays the loading animation, shows it with a foreground
                // overlay on the avatar and passes 0 as the name's end drawable.
                when (m.callState) {
                    CallState.initialized -> {
                        hide()
                        playAnimation()
                        show()

                        iv.foreground = ResourcesCompat.getDrawable(iv.resources, R.drawable.fg_group_callee_loading, null)
                        it.groupCalleeItemName.setEndDrawable(0)
                    }
                    else -> {
                        cancelAnimation()
                        hide()

                        iv.foreground = null
                        // Any microphone state other than off, including a missing participant or
                        // media, leaves the id at 0. For example, a muted main tile gets
                        // ic_group_callee_microphone_off and a muted smaller tile gets the _mini
                        // variant.
                        var state = m.participant?.media?.microphone?.state
                        var microphoneRawId = 0
                        if (state == MediaState.off) microphoneRawId = if(isMain) R.drawable.ic_group_callee_microphone_off else R.drawable.ic_group_callee_microphone_off_mini
                        it.groupCalleeItemName.setEndDrawable(microphoneRawId)
                    }
                }
                // Resolves to this view's setMirror rather than a method of the animation view,
                // and runs whatever the call state is.
                setMirror(m.isMirror)
                // A camera track replaces the avatar with video. With no track the video is
                // cleared and the avatar shown again, so a reused tile does not keep an earlier
                // member's stream.
                var track = m.participant?.media?.camera?.track
                track?.let {t ->
                    it.groupCalleeItemVideo.setTrack(t)
                    iv.hide()
                } ?: run{
                    it.groupCalleeItemVideo.setTrack(null)
                    iv.show()
                }
            }
        }
    }

    fun setMirror(isMirror: Boolean) {
        var pubkey = groupMemberCall?.dto?.pubkey
        val user = UserManager.getCurrentUser()
        // Only the tile whose member pubkey equals the current user's is mirrored as requested;
        // every other tile is reset to unmirrored, so the flag never flips another member's video.
        if (pubkey == user?.pubkey)
            binding.groupCalleeItemVideo.setMirrorHorizontally(isMirror)
        else
            binding.groupCalleeItemVideo.setMirrorHorizontally(false)
    }
}
