/*
 * Backs the RedPacketService interface with two operations. One checks a red packet's status
 * through WalletApi. The other builds an OpenPacketFragment whose arguments carry the packet
 * details. The status check reports back only through the supplied callback: redPacketErrorHandler
 * gets failures and redPacketCollector gets emitted data.
 */
package com.belvivia.moss.wallet.spi

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.wallet.flow.WalletApi
import com.belvivia.moss.base.util.catchApiHttpException
import com.belvivia.moss.sdk.model.res.RedPacketStatusData
import com.belvivia.moss.sdk.model.res.RedPacketType
import com.belvivia.moss.wallet.red_packet.OpenPacketFragment
import com.xiaojinzi.component.anno.ServiceAnno
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import wallet.RedPacketService

@ServiceAnno(RedPacketService::class)
class RedPacketServiceImpl : RedPacketService {

    /**
     * Launches in a new IO scope that nothing keeps or cancels, so the callback may fire after the
     * caller is gone. A null orderId is sent as an empty string.
     */
    override fun checkRedPacketStatus(orderId: String?, result: (RedPacketStatusData?) -> Unit) {
        CoroutineScope(Dispatchers.IO).launch {
            WalletApi.checkRedPacketStatus(orderId ?: "").catchApiHttpException {
                if (isActive)
                    redPacketErrorHandler(it, result)
            }.collect {
                redPacketCollector(it, result)
            }
        }
    }

    /**
     * Each value is stored under a string key, and the fragment reads it back by that key. Nulls
     * are stored as null entries, pubkey goes under "sendPubkey", and type is reduced to its type
     * string.
     */
    override fun getOpenPacketFragment(
        orderId: String?,
        roomId: String?,
        groupGenKey: String?,
        pubkey: String?,
        type: RedPacketType,
        status: RedPacketStatusData?,
        note: String?,
        msgId: String?
    ): Fragment {
        val fragment = OpenPacketFragment()
        val bundle = Bundle()
        bundle.putString("orderId", orderId)
        bundle.putString("roomId", roomId)
        bundle.putString("groupGenKey", groupGenKey)
        bundle.putString("sendPubkey", pubkey)
        bundle.putString("type", type.type)
        // putParcelable only compiles here because RedPacketStatusData is Parcelable.
        bundle.putParcelable("status", status)
        bundle.putString("note", note)
        bundle.putString("msgId", msgId)
        fragment.arguments = bundle
        return fragment
    }
}
