/*
 * Click handler for the type sheet's buttons. It writes the chosen type key into the dialog and
 * then dismisses it, which makes the dialog post its result.
 */
package com.belvivia.moss.wallet.red_packet.create

import android.view.View

class TypeSelectClickListener(
    val dialog: RedPacketTypeDialog,
    val type: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when(type) {
            0 -> {
                // 拼手气红包
                dialog.selectedType = "red_packet_random"
                dialog.dismiss()
            }
            1 -> {
                // 普通红包
                dialog.selectedType = "red_packet_normal"
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
