/*
 * Shows a bottom sheet listing the device ids passed in the "devices" argument, with the one equal
 * to "active_device" preselected. A tap in the list writes the new id into the arguments and
 * dismisses the sheet, while the cancel button dismisses without touching them. Either way,
 * onDestroyView sends the current "active_device" to the parent fragment manager under
 * "REQUEST_KEY".
 */
package com.belvivia.moss.call

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheetDialog
import app.callui.AudioDeviceSwitchBinding
import com.app.android.R
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.call.model.AudioDevice
import com.belvivia.moss.sdk.util.L
import androidx.viewbinding.ViewBinding

public class AudioDeviceSwitchFragment : BaseBottomSheetDialog<AudioDeviceSwitchBinding>() {

  override fun createBinding(): AudioDeviceSwitchBinding {
    return AudioDeviceSwitchBinding.inflate(layoutInflater)
  }

  public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val deviceIds = arguments?.getStringArrayList("devices")
    L.i("CallApp AudioDeviceSwitchPopFragment onViewCreated() devices: $deviceIds")
    // Unknown ids get the other-device label. For ["EARPIECE", "BLUETOOTH"] with active
    // "BLUETOOTH", only the second wrapper starts selected. A missing "devices" argument leaves
    // devices, and so the models, null.
    val devices = deviceIds?.map {
      SelectWrapper(
        AudioDevice(
          deviceId = it,
          name = when (it) {
            "SPEAKERPHONE" -> getString(R.string.video_call_speaker_on)
            "EARPIECE" -> getString(R.string.video_call_earpiece)
            "WIRED" -> getString(R.string.video_call_wired_headset)
            "BLUETOOTH" -> getString(R.string.video_call_bluetooth)
            else -> getString(R.string.video_call_other_device)
          }
        ),
        isSelected = it == arguments?.getString("active_device")
      )
    }
    binding.recycler.divider(R.drawable.bg_divider)
    binding.recycler.linear()
    binding.recycler.setup(AudioDeviceLambda(devices, fragment = this)).models = devices
    binding.cancelButton.setOnClickListener {
      dismissAllowingStateLoss()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // This runs on every view teardown, so a cancelled sheet still posts its unchanged id.
    val data = Bundle().apply {
      putString("active_device", arguments?.getString("active_device"))
    }
    parentFragmentManager.setFragmentResult("REQUEST_KEY", data);
  }
}
