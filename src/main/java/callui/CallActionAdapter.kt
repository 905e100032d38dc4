/*
 * Binds ConversationCallAction models into a RecyclerView row of call buttons and forwards clicks
 * to listener. A speaker click rereads audioDeviceIds from the CallClient and opens
 * AudioDeviceSwitchFragment with those ids and currentAudioDeviceId. The route chosen there comes
 * back as a fragment result, which updates the item, reaches the listener and rebinds the list.
 * Microphone and camera clicks toggle isActive before notifying. removeAnswerAction drops the
 * answer button and reports the new count.
 */
package callui

import android.animation.ObjectAnimator

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import android.os.Bundle
import android.view.View
import app.audio.preferredAudioRoute
import melsator.MelsaTorManager

import co.torvavel.CallClient
import co.torvavel.model.MediaDeviceInfo

import com.app.android.R
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.call.AudioDeviceSwitchFragment
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.sdk.util.L

class CallActionAdapter(type: Int, val fragment: FragmentActivity, val recyclerView: RecyclerView) {
    var listener: CallActionListener? = null
    var animator: ObjectAnimator? = null
    var expanded: Boolean = false
    /** Set by the call screen once the call is accepted. */
    var isEnabled: Boolean = false
    val callClient: CallClient = MelsaTorManager.getInstance().client
    var currentAudioDeviceId: String = callClient.preferredAudioRoute()
    var audioDeviceIds: ArrayList<String> = ArrayList()

    /**
     * Kotlin runs property initializers and init blocks in source order, so this block must stay
     * below callClient and audioDeviceIds. Moved above audioDeviceIds, the list it fills would be
     * reset to empty by that property's own initializer.
     */
    init {
        refreshAudioDevices()
    }

    val largeSpacing = DimenUtils.dp(70)
    val smallSpacing = DimenUtils.dp(40)

    // 非 0 类型使用较小间距
    var spacing: Int = if (type != 0) smallSpacing else largeSpacing
    val adapter = recyclerView.setup {
        addType<ConversationCallAction>(R.layout.recycler_item_conversation_call_action)
        onBind {
            val item = getModel<ConversationCallAction>()
            val view = findView<View>(R.id.conversation_item_call_action)
            view.isActivated = item.isActive
            // The speaker button shows the icon of the audio route in use.
            if (item.action == ActionType.SPEAKER) {
                // Any value other than the two shown falls back to the earpiece icon. The result
                // is written into the model, so the background set below uses it.
                item.iconActive = when (item.audioEndpointDeviceId) {
                    "SPEAKERPHONE" -> R.drawable.ic_conversation_call_speaker_enable
                    "BLUETOOTH" -> R.drawable.ic_conversation_call_bluetooth
                    else -> R.drawable.ic_conversation_call_earpiece
                }
            }
            view.setBackgroundResource(item.iconActive)
        }
        onClick(R.id.conversation_item_call_action) {
            val item = getModel<ConversationCallAction>()
            when (item.action) {
                // The speaker button lets the user pick a route; the pick comes back as the
                // fragment result "REQUEST_KEY".
                ActionType.SPEAKER -> {
                    refreshAudioDevices()
                    // Registering again for the same key replaces the earlier listener, so only
                    // the item from the latest click is updated. A result without an active_device
                    // string is ignored.
                    fragment.supportFragmentManager.setFragmentResultListener("REQUEST_KEY", fragment) { _, bundle ->
                        bundle.getString("active_device")?.let { device ->
                            currentAudioDeviceId = device
                            item.audioEndpointDeviceId = device
                            listener?.onCallAction(item)
                            notifyDataSetChanged()
                        }
                    }
                    AudioDeviceSwitchFragment().apply {
                        arguments = Bundle().apply {
                            putStringArrayList("devices", audioDeviceIds)
                            putString("active_device", currentAudioDeviceId)
                        }
                    }.show(fragment.supportFragmentManager, "AudioDeviceSwitchFragment")
                }
                // Microphone and camera buttons switch on and off.
                ActionType.MIC, ActionType.CAMERA -> {
                    // The flag flips before the notify and the callback, so the rebind shows the
                    // new state and the listener sees the value after the toggle.
                    item.isActive = !item.isActive
                    notifyItemChanged(layoutPosition)
                    listener?.onCallAction(item)
                }
                else -> listener?.onCallAction(item)
            }
        }
    }

    /**
     * Finds the first ConversationCallAction with action ANSWER, removes it from a copy of models
     * and assigns the copy back. onRemoved runs before the change with the count left afterwards:
     * with four buttons and the answer at index 1, it gets 3, then index 1 is removed. If models
     * is null or holds no answer action, nothing changes and onRemoved is not called.
     */
    fun removeAnswerAction(onRemoved: (Int) -> Unit) {
        val mutableList = adapter.models?.toMutableList()
        if (mutableList != null) {
            val answerAction = mutableList.firstNotNullOfOrNull {
                if (it is ConversationCallAction && it.action == ActionType.ANSWER) it else null
            }
            answerAction?.let {
                onRemoved(mutableList.size - 1)
                val removedIndex = mutableList.indexOf(it)
                mutableList.remove(it)
                adapter.models = mutableList
                // The index was taken before the item was removed.
                adapter.notifyItemRemoved(removedIndex)
                recyclerView.invalidateItemDecorations()
            }
        }
    }

    /**
     * Replaces audioDeviceIds with a new list of each reported audio device's deviceId, in the
     * client's order, passing each MediaDeviceInfo to L.d. No devices leaves the list empty.
     */
    fun refreshAudioDevices() {
        val audio = callClient.availableDevices().audio
        val tempList = audio.map {
            val deviceInfo: MediaDeviceInfo = it
            L.d("CallApp CallActionAdapter refreshAudioDevices() deviceInfo: $deviceInfo")
            deviceInfo.deviceId
        }
        audioDeviceIds = ArrayList(tempList)
    }
}
