/*
 * Item layout function that ignores model and position and always returns the red packet detail
 * sender layout.
 */
package app.wallet.list

import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlin.jvm.internal.Lambda

class RedPacketDetailSenderLayoutSecondary(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {
    override fun invoke(model: Any, position: Int): Int {
        return R.layout.recycler_red_packet_detail_item_sender
    }
}
