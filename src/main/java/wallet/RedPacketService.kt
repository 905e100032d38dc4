/*
 * Defines the wallet's red packet calls for chat: a status lookup that reports through a callback,
 * and a factory for the fragment of the opening dialog.
 */
package wallet

import androidx.fragment.app.Fragment
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.model.res.RedPacketType

/**
 * What the chat screens ask of the wallet about red packets: a packet's status, and the dialog
 * that opens one.
 */
interface RedPacketService {

    /** result gets the status, or null when the server could not tell it. */
    fun checkRedPacketStatus(orderId: String?, result: (RedPacketStatusData?) -> Unit)

    /**
     * status may be null, as checkRedPacketStatus can report.
     */
    fun getOpenPacketFragment(
        orderId: String?,
        roomId: String?,
        groupGenKey: String?,
        pubkey: String?,
        type: RedPacketType,
        status: RedPacketStatusData?,
        note: String?,
        msgId: String?,
    ): Fragment
}
