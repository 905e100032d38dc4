package callui

import android.animation.ObjectAnimator

import androidx.fragment.app.v_2
import androidx.recyclerview.widget.RecyclerView

import audio.AudioDeviceHelper
import calling.CallManager

import co.torvavel.CallClient
import co.torvavel.model.MediaDeviceInfo

import com.app.android.R
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.call.model.ActionType
import com.belvivia.moss.call.model.ConversationCallAction
import com.belvivia.moss.sdk.util.L

/**
 * Any type other than 0 selects the smaller item spacing.
 */
class CallActionAdapter(type: Int, val fragment: v_2, val recyclerView: RecyclerView) {
    var listener: CallActionListener? = null
    var animator: ObjectAnimator? = null
    var expanded: Boolean = false
    val callClient: CallClient = CallManager.getInstance().callClient
    /**
     * Captured once at construction; it is not updated when the device list is refreshed.
     */
    var currentAudioDeviceId: String = AudioDeviceHelper.currentDeviceId(callClient)
    var audioDeviceIds: ArrayList<String> = ArrayList()

    /**
     * Fills the audio device list before the spacing and adapter fields below are initialised.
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
    }

    fun removeAnswerAction(onRemoved: (Int) -> Unit) {
        // Works on a copy of the list, so the adapter only changes through the calls below.
        val mutableList = adapter.u?.toMutableList()
        if (mutableList != null) {
            val answerAction = mutableList.firstNotNullOfOrNull {
                if (it is ConversationCallAction && it.action == ActionType.ANSWER) it else null
            }
            answerAction?.let {
                // Reports the last index of the list before removal, not the index of the removed
                // item.
                onRemoved(mutableList.size - 1)
                mutableList.remove(it)
                adapter.N(mutableList)
                // The item has already been removed, so indexOf returns -1 at this point.
                adapter.o(mutableList.indexOf(it))
                recyclerView.S()
            }
        }
    }

    fun refreshAudioDevices() {
        val audio = callClient.availableDevices().audio
        val tempList = audio.map {
            val deviceInfo: MediaDeviceInfo = it
            L.d("CallApp CallActionAdapter refreshAudioDevices() deviceInfo: $deviceInfo")
            deviceInfo.deviceId
        }
        // Replaces the whole list, so devices that are no longer available disappear from it.
        audioDeviceIds = ArrayList(tempList)
    }
}
