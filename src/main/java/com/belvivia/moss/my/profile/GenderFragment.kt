/*
 * Shows a bottom sheet where the user picks male or female, with a trailing check icon on the
 * chosen option. onViewCreated reads the starting gender from the "gender" argument, shows it
 * through updateSelection and wires the clicks. Tapping male or female only changes the selection
 * held in selectedGender. Confirm sets resultPending and dismisses, and onDismiss then posts the
 * selection to the parent fragment manager under the key "genderFragment". Cancel restores the
 * starting gender and dismisses without sending anything.
 */
package com.belvivia.moss.my.profile

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.belvivia.moss.my.databinding.FragmentGenderBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.ui.base.BaseBottomSheetDialog
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings

class GenderFragment : BaseBottomSheetDialog<FragmentGenderBinding>() {

    /**
     * Holds the gender last passed to updateSelection, and this is the value onDismiss sends back;
     * null or an unknown value means neither option is marked.
     */
    var selectedGender: String? = null
    /**
     * Only the confirm button sets this, so dismissing by cancel, back or a tap outside leaves it
     * false and no result is delivered.
     */
    var resultPending = false

    /**
     * Each required child is looked up in turn, and missingId is moved ahead of each lookup so a
     * failure names the first view that is absent. For example, if divider, cancel and confirm are
     * found but gender_female is not, the exception names gender_female.
     */
    override fun createBinding(): FragmentGenderBinding {
        val view = layoutInflater.inflate(R.layout.fragment_gender, null, false)
        var missingId = R.id.female_divider
        val femaleDivider = ViewBindings.findChildViewById<View>(view, R.id.female_divider) as View?
        if (femaleDivider != null) {
            missingId = R.id.gender_cancel
            val cancel = ViewBindings.findChildViewById<View>(view, R.id.gender_cancel) as TextView?
            if (cancel != null) {
                missingId = R.id.gender_confirm
                val confirm = ViewBindings.findChildViewById<View>(view, R.id.gender_confirm) as TextView?
                if (confirm != null) {
                    missingId = R.id.gender_female
                    val female = ViewBindings.findChildViewById<View>(view, R.id.gender_female) as TextView?
                    if (female != null) {
                        missingId = R.id.gender_male
                        val male = ViewBindings.findChildViewById<View>(view, R.id.gender_male) as TextView?
                        if (male != null) {
                            missingId = R.id.gender_title
                            // The title must exist in the layout, but it is not passed to the
                            // binding.
                            if ((ViewBindings.findChildViewById<View>(view, R.id.gender_title) as TextView?) != null) {
                                missingId = R.id.male_divider
                                val maleDivider = ViewBindings.findChildViewById<View>(view, R.id.male_divider) as View?
                                if (maleDivider != null) {
                                    return FragmentGenderBinding(femaleDivider, maleDivider, cancel, confirm, female, male, view as ConstraintLayout)
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Marks the matching option with ic_selected at the end position and clears the other one; any
     * other value, including null, clears both.
     */
    fun updateSelection(gender: String?) {
        when (gender) {
            "female" -> {
                binding.female.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
                binding.male.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            "male" -> {
                binding.male.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_selected, 0)
                binding.female.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
            else -> {
                binding.female.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                binding.male.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
            }
        }
        // The value is stored even when it matched no option, so onDismiss returns exactly what
        // was last applied.
        selectedGender = gender
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (resultPending) {
            // The request key must match the listener registered by the host. The "gender" value
            // can be null when the sheet opened with no gender and the user confirmed without
            // choosing.
            parentFragmentManager.setFragmentResult("genderFragment", Bundle().apply { putString("gender", selectedGender) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This value is captured once, so cancel can roll the selection back to what the sheet
        // opened with.
        val currentGender = arguments?.getString("gender")
        updateSelection(currentGender)
        binding.male.setOnClickListener { updateSelection("male") }
        binding.female.setOnClickListener { updateSelection("female") }
        binding.cancel.setOnClickListener {
            // Resetting here keeps selectedGender equal to the starting value, and resultPending
            // is still false, so nothing is posted.
            updateSelection(currentGender)
            dismiss()
        }
        binding.confirm.setOnClickListener {
            resultPending = true
            dismiss()
        }
    }
}
