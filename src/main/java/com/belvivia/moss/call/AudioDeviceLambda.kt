/*
 * Configures the audio device list adapter: a tap marks the tapped device selected, stores its id
 * in the fragment's arguments and closes the fragment, whose onDestroyView hands that id on.
 */
package com.belvivia.moss.call

import androidx.recyclerview.widget.RecyclerView
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.call.model.AudioDevice

class AudioDeviceLambda(
    private val devices: List<SelectWrapper<AudioDevice>>?,
    private val fragment: AudioDeviceSwitchFragment
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(p1: BindingAdapter, p2: RecyclerView) {
        p1.addType<SelectWrapper<AudioDevice>>(R.layout.recycler_item_audio_device)
        p1.onBind(ClickHandler(12) as BindingAdapter.BindingViewHolder.() -> Unit)
        p1.onClick(R.id.audio_device_item) {
            val item = getModel<SelectWrapper<AudioDevice>>()
            // 更新列表
            devices?.forEach { device ->
                device.isSelected = false
            }
            item.isSelected = true
            // This is written before dismiss because onDestroyView reads "active_device" back from
            // these same arguments, so only the tapped id reaches the result.
            fragment.arguments?.putString("active_device", item.data.deviceId)
            fragment.dismiss()
        }
    }
}
