/*
 * Acts as one two-argument callback whose behaviour is fixed by classId at construction, so a
 * single class serves as several list callbacks. Ids 0, 1, 3 and the fallback treat the first
 * argument as a bound view holder, read its model, and open a filter dialog, a route or a detail
 * screen. Id 2 instead takes an adapter and its RecyclerView, registers a layout per model type,
 * and wires two item clicks back into new handlers with ids 3 and 4, so that setup must run before
 * those clicks can fire. Every branch returns Unit.
 */
package app.wallet.list

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.common.AdapterCallbacks
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.base.model.StatusErrorItem
import com.belvivia.moss.wallet.model.RedPacketHistoryYear
import com.belvivia.moss.wallet.model.RedPacketUser
import com.belvivia.moss.wallet.model.TransactionDate
import com.belvivia.moss.wallet.model.TransactionItemData
import com.belvivia.moss.wallet.red_packet.PacketYearFilterFragment
import com.belvivia.moss.wallet.transaction.TransactionDateFilterFragment
import com.belvivia.moss.wallet.transaction.TransactionDetailActivity
import com.xiaojinzi.component.impl.Router
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

// Click handlers for wallet list items and the transaction list setup, chosen by classId.
class WalletClickHandler(@JvmField val activity: BaseActivity<*, *>, @JvmField val classId: Int) : (Any?, Any?) -> Any? {

    /**
     * The arguments are cast without checks, so passing the wrong kind of object for the chosen
     * classId throws ClassCastException.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (classId) {
            // The tapped row's year reaches the filter dialog through its arguments Bundle under
            // the key year, and the dialog is shown with a fixed tag.
            0 -> {
                val bindingViewHolder = obj as BindingAdapter.BindingViewHolder
                val redPacketHistoryYear = bindingViewHolder.getModel<RedPacketHistoryYear>()
                val year = redPacketHistoryYear.year
                val packetYearFilterFragment = PacketYearFilterFragment()
                val bundle = Bundle()
                bundle.putLong("year", year)
                packetYearFilterFragment.arguments = bundle
                packetYearFilterFragment.show(activity.supportFragmentManager, "PacketYearFilterFragment")
                Unit
            }
            1 -> {
                val bindingViewHolder2 = obj as BindingAdapter.BindingViewHolder
                val redPacketUser = bindingViewHolder2.getModel<RedPacketUser>()
                // Only history entries navigate; tapping any other receiver row does nothing.
                if (redPacketUser.isHistory) {
                    Router.with(activity).host("wallet").path("/red_packet_detail").putString("orderId", redPacketUser.orderId).forward()
                }
                Unit
            }
            2 -> {
                val bindingAdapter = obj as BindingAdapter
                val recyclerView = obj2 as RecyclerView
                val classTypes = bindingAdapter.typePool
                val interfaceTypes = bindingAdapter.interfacePool
                // Reflection decides for each model type whether it is an interface, placing it in
                // interfacePool if so and in typePool otherwise, each time with its own layout
                // picker built with arity 2.
                if (Modifier.isInterface(TransactionDate::class.java.modifiers)) {
                    interfaceTypes.put(typeOf<TransactionDate>(), TransactionDateLayout(2))
                } else {
                    classTypes.put(typeOf<TransactionDate>(), TransactionDateLayoutB(2))
                }
                if (Modifier.isInterface(TransactionItemData::class.java.modifiers)) {
                    interfaceTypes.put(typeOf<TransactionItemData>(), TransactionItemLayout(2))
                } else {
                    classTypes.put(typeOf<TransactionItemData>(), TransactionItemLayoutB(2))
                }
                if (Modifier.isInterface(EmptyItem::class.java.modifiers)) {
                    interfaceTypes.put(typeOf<EmptyItem>(), TransactionEmptyLayout(2))
                } else {
                    classTypes.put(typeOf<EmptyItem>(), TransactionEmptyLayoutB(2))
                }
                if (Modifier.isInterface(StatusErrorItem::class.java.modifiers)) {
                    interfaceTypes.put(typeOf<StatusErrorItem>(), TransactionErrorLayout(2))
                } else {
                    classTypes.put(typeOf<StatusErrorItem>(), TransactionErrorLayoutB(2))
                }
                bindingAdapter.onBind(AdapterCallbacks(7))
                // Each click creates a fresh handler sharing the same activity, so case 3 receives
                // the holder as obj and the clicked view id as obj2.
                bindingAdapter.onClick(R.id.transactions_item_date) { WalletClickHandler(activity, 3).invoke(this, it) }
                bindingAdapter.onClick(R.id.wallet_transaction_item) { WalletClickHandler(activity, 4).invoke(this, it) }
                Unit
            }
            // Mirrors case 0 for transaction dates: the date travels under the key date, and the
            // fragment is shown with its own tag.
            3 -> {
                val bindingViewHolder3 = obj as BindingAdapter.BindingViewHolder
                val date = bindingViewHolder3.getModel<TransactionDate>().date
                val transactionDateFilterFragment = TransactionDateFilterFragment()
                val bundle2 = Bundle()
                bundle2.putLong("date", date)
                transactionDateFilterFragment.arguments = bundle2
                transactionDateFilterFragment.show(activity.supportFragmentManager, "TransactionDateFilterFragment")
                Unit
            }
            else -> {
                // Any classId other than 0 to 3 lands here, and in this file only id 4 is passed.
                // Rows whose orderId is null open nothing; otherwise the detail screen starts with
                // type_transaction_list as its source type.
                val bindingViewHolder4 = obj as BindingAdapter.BindingViewHolder
                val transactionItemData = bindingViewHolder4.getModel<TransactionItemData>()
                val orderId = transactionItemData.orderId
                if (orderId != null) {
                    activity.startActivity(TransactionDetailActivity.Companion.createIntent(activity, orderId, "type_transaction_list"))
                }
                Unit
            }
        }
    }
}
