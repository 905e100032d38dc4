/*
 * Drives a PIN keypad built on a BindingAdapter, with one class serving two roles. It is the
 * adapter's setup block, and it also builds the click callback. Keys are String models drawn with
 * PinCodeItemLayout. A click builds a fresh handler in mode 1, which reads the pressed key from
 * the view holder. That handler then edits host.items, the entered-digit list it shares with the
 * host, and reports the new list to host.activity. Both modes return Unit.
 */
package app.wallet.list

import androidx.core.view.isVisible

import com.moss.app.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.wallet.databinding.ItemPinCodeBinding

// Mode 0 sets up the keypad list; any other mode handles a key press
class PinCodeKeypadHandler(private val host: PinCodeListBinder, private val mode: Int) : (Any, Any) -> Any {
    override fun invoke(p1: Any, p2: Any): Any {
        when (mode) {
            0 -> {
                val adapter = p1 as BindingAdapter
                adapter.addType<String>(PinCodeItemLayout(2))
                adapter.onBind {
                    val dataBinding = getBinding<ItemPinCodeBinding>()
                    // Positions 0 to 8 show their model string as text. Position 11 hides the text
                    // and shows the delete icon instead.
                    if (modelPosition < 9) {
                        dataBinding.tvCode.text = getModel<String>()
                    } else if (modelPosition == 11) {
                        dataBinding.ivDelete.isVisible = true
                        dataBinding.tvCode.isVisible = false
                    }
                }
                // The click creates a mode-1 handler on the same host, passing the clicked view
                // holder as p1.
                adapter.onFastClick(R.id.item_pin_code) { PinCodeKeypadHandler(host, 1).invoke(this, it) }
            }
            else -> {
                val items = host.items
                val activity = host.activity
                val holder = p1 as BindingAdapter.BindingViewHolder
                val item: String = holder.getModel<String>()
                when (item) {
                    "Back" -> {
                        activity.finish()
                    }
                    "delete" -> {
                        // Pressing delete with nothing entered changes nothing and sends no
                        // callback. With ["1","2"] entered, delete leaves ["1"] and reports that
                        // list.
                        if (items.isNotEmpty()) {
                            items.removeLast()
                            activity.onPinCodeChanged(items)
                        }
                    }
                    else -> {
                        items.add(item)
                        activity.onPinCodeChanged(items)
                    }
                }
            }
        }

        return Unit
    }
}
