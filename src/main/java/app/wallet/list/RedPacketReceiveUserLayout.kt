/*
 * Layout picker that ignores both arguments and always returns the
 * recycler_red_packet_detail_item_receive_user layout id.
 */
package app.wallet.list

import com.app.android.R
import kotlin.jvm.internal.Lambda

class RedPacketReceiveUserLayout(arity: Int) : Lambda<Int>(arity), (Any, Int) -> Int {

    override fun invoke(obj: Any, position: Int): Int {
        return R.layout.recycler_red_packet_detail_item_receive_user
    }
}
