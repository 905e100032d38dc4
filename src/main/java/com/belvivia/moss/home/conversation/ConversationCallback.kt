/*
 * Sends fragment results and window-inset changes for two conversation screens through one class,
 * with kind choosing the branch. For results, kind 1 handles a finished voice recording from
 * ConversationFragment. Any other kind treats the result as a dialog answer and, on a positive
 * answer, opens the group call route using the fragment's groupCallTop. For insets, kind 0 sizes
 * ConversationFragment's input divider and any other kind sizes TeamConversationFragment's spacer,
 * each using the bottom inset or 1 dp when that inset is 0.
 */
package com.belvivia.moss.home.conversation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentResultListener
import app.ui.base.BaseLazyViewModelFragment
import app.binding.ChatInputBinding
import app.binding.TeamConversationBinding
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.conversation.vm.ConversationVM
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.xiaojinzi.component.impl.Router
import java.io.File

/**
 * Each branch casts host to a specific fragment, so kind must match the host's real type or the
 * cast throws ClassCastException.
 */
class ConversationCallback(val host: BaseLazyViewModelFragment<*, *>, val kind: Int) : OnApplyWindowInsetsListener, FragmentResultListener {

    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (kind) {
            // Kind 1 always returns here, so a requestKey other than "VoiceFragment" is ignored.
            1 -> {
                val f = host as ConversationFragment
                when (requestKey) {
                    "VoiceFragment" -> {
                        val b = f.binding as ChatInputBinding
                        val tipResId = com.bW9zYXZpMTYy.android_20260217205401.R.string.audio_message_hold_to_talk
                        // After a recording the hint goes back to the hold-to-talk text.
                        b.hintText.setText(f.getString(tipResId))
                        val url = result.getString("args_audio_url")
                        val duration = result.getLong("args_audio_duration")
                        // Only a non-empty url is sent, but voiceFragment is cleared in every
                        // case.
                        if (!url.isNullOrEmpty()) {
                            val vm = f.viewModel as ConversationVM
                            vm.sendVoiceMessage(File(url), MessageType.VOICE, duration)
                        }
                        f.voiceFragment = null
                    }
                }
                return
            }
        }
        // Every kind except 1 falls through to here and reads the result as a dialog answer; a
        // missing key reads as false and returns.
        val f = host as ConversationFragment
        val isPositive = result.getBoolean("alert_dialog_is_positive_key")
        if (!isPositive) return
        val ctx = f.activity
        // Null if groupCallTop or memberStatus is null; members without a pubkey are dropped.
        val pubkeys = f.groupCallTop?.memberStatus?.mapNotNull { it.pubkey }?.toTypedArray()
        Router.with(ctx)
            .host("call")
            .path("/group")
            .putString("groupId", f.groupCallTop?.chatId)
            .putString("dailyRoomUrl", f.groupCallTop?.dailyRoomUrl)
            .putString("dailyRoomId", f.groupCallTop?.roomId)
            .putBoolean("isOutgoing", false)
            .putBoolean("isActive", true)
            .putStringArray("pubkeys", pubkeys)
            .forward()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> {
                val f = host as ConversationFragment
                val imeHeight = insets.getInsets(519).bottom
                f.topOffset = imeHeight
                val b = f.binding as ChatInputBinding
                val divider = b.divider
                val lp = divider.layoutParams as ViewGroup.MarginLayoutParams
                // For example, a bottom inset of 0 gives a 1 dp divider and an inset of 800 gives
                // 800 px.
                lp.height = if (imeHeight == 0) DimenUtils.dp(1) else imeHeight
                divider.layoutParams = lp
                return insets
            }
        }
        // Every kind except 0 assumes a TeamConversationFragment host.
        val f = host as TeamConversationFragment
        val sysBars = insets.getInsets(519)
        val binding = f.binding as TeamConversationBinding
        run {
            val spacer = binding.spacer
            val lp = spacer.layoutParams as ViewGroup.MarginLayoutParams
            val imeBottom = sysBars.bottom
            lp.height = if (imeBottom == 0) DimenUtils.dp(1) else imeBottom
            spacer.layoutParams = lp
            // Both branches return insets unchanged, so views below still receive them.
            return insets
        }
    }
}
