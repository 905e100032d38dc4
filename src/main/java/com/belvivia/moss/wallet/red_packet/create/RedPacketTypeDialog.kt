/*
 * Bottom sheet that lets the user pick a red packet type and returns the choice to the parent
 * fragment manager as a fragment result when it is dismissed. Click listeners write the choice
 * into selectedType before dismissing, and onDismiss then posts that value. A result is posted on
 * every dismissal, including cancel or swipe, so the receiver may get a null type.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.binding.base.ViewBindings
import app.ui.base.BaseBottomSheetDialog
import com.app.android.R
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.wallet.databinding.RedPacketTypeBinding

class RedPacketTypeDialog : BaseBottomSheetDialog<RedPacketTypeBinding>() {

    /**
     * Null until a type button is clicked, and the cancel button leaves it unchanged.
     */
    var selectedType: String? = null

    override fun createBinding(): RedPacketTypeBinding {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        val view = layoutInflater.inflate(R.layout.fragment_red_packet_type, null, false)
        // Id of the view being looked up, reported if it is missing
        var id = R.id.btn_cancel
        val btnCancel = ViewBindings.findChildViewById<TextView>(view, R.id.btn_cancel)
        if (btnCancel != null) {
            id = R.id.red_packet_normal
            val redPacketNormal = ViewBindings.findChildViewById<TextView>(view, R.id.red_packet_normal)
            if (redPacketNormal != null) {
                id = R.id.red_packet_random
                val redPacketRandom = ViewBindings.findChildViewById<TextView>(view, R.id.red_packet_random)
                if (redPacketRandom != null) {
                    // The root must be a LinearLayout, or this cast throws.
                    return RedPacketTypeBinding(view as LinearLayout, btnCancel, redPacketNormal, redPacketRandom)
                }
            }
        }
        // Reached only when one of the three child lookups returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listener codes: 0 picks random, 1 picks normal, and any other code only dismisses.
        binding.redPacketRandom.setClickAction(TypeSelectClickListener(this, 0))
        binding.redPacketNormal.setClickAction(TypeSelectClickListener(this, 1))
        binding.btnCancel.setClickAction(TypeSelectClickListener(this, 2))
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val result = Bundle().apply{
            putString("red_packet_type_key", selectedType)
        }
        // Uses the same request key that UiStateCollector registers its alert listeners under, so
        // whichever listener is set for that key on the parent manager receives this bundle.
        parentFragmentManager.setFragmentResult("alert_dialog_request_key", result)
    }

    companion object

}
