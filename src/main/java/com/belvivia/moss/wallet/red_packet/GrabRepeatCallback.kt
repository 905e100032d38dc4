/*
 * Invoked as a plain function after a repeated grab: kind 3 opens PacketDetailActivity for the
 * fragment's "orderId", and every kind then dismisses the dialog.
 */
package com.belvivia.moss.wallet.red_packet

import android.content.Intent

/**
 * After a red packet turned out to be opened already: kind 3 shows the packet's detail in place
 * of the open dialog.
 */
class GrabRepeatCallback(private val fragment: OpenPacketFragment, private val kind: Int) : () -> Unit {
    override fun invoke() {
        // A detached fragment has no activity, so this return also skips the dismissal.
        val activity = fragment.activity ?: return
        when (kind) {
            3 -> activity.startActivity(
                Intent(activity, PacketDetailActivity::class.java)
                    .putExtra("orderId", fragment.arguments?.getString("orderId"))
            )
            else -> Unit
        }
        fragment.dismissAllowingStateLoss()
    }
}
