/*
 * Shows a year picker preset from the "year" argument, with cancel and confirm buttons, each given
 * this fragment and a kind. The binding lives only between onCreateView and onDestroyView, and
 * requireBinding throws outside that span.
 */
package com.belvivia.moss.wallet.red_packet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.belvivia.moss.wallet.databinding.PacketYearFilterBinding
import java.util.Calendar

/**
 * Picks the year of the red packet history; the year comes in as "year" (a time in it) and goes
 * back as the result "PacketYearFilterFragment" (PacketYearFilterClickListener).
 */
class PacketYearFilterFragment : DialogFragment() {

    private var binding: PacketYearFilterBinding? = null

    fun requireBinding(): PacketYearFilterBinding = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PacketYearFilterBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument and a zero or negative time both leave the picker on its own default.
        val year = arguments?.getLong("year", 0L) ?: 0L
        if (year > 0) {
            val picked = Calendar.getInstance().apply { timeInMillis = year }.get(Calendar.YEAR)
            // A year outside the picker's range is shown as the nearest end of the range.
            requireBinding().yearPicker.value = picked.coerceIn(requireBinding().yearPicker.minValue, requireBinding().yearPicker.maxValue)
        }
        requireBinding().cancelButton.setOnClickListener(PacketYearFilterClickListener(this, 0))
        requireBinding().confirmButton.setOnClickListener(PacketYearFilterClickListener(this, 1))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the view can be freed while the dialog fragment remains.
        binding = null
    }
}
