/*
 * Construction lays the recycler view out as a three-column grid and has a PinCodeKeypadHandler,
 * given this binder, set up the adapter. It then sets the twelve key labels as models, so "Back",
 * "0" and "delete" fill the fourth row. The items list starts empty.
 */
package app.wallet.list

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvivia.moss.wallet.settings.security.pin.PinCodeActivity
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup

/**
 * The PIN keypad: digits 1 to 9, then "Back", 0 and "delete", three a row. The digits typed so far
 * are kept in items; PinCodeKeypadHandler edits them and tells the activity.
 */
class PinCodeListBinder(val activity: PinCodeActivity, recyclerView: RecyclerView) {

    val items = ArrayList<String>()

    val adapter: BindingAdapter

    init {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        adapter = recyclerView.setup { PinCodeKeypadHandler(this@PinCodeListBinder, 0).invoke(this, it) }
        adapter.models = listOf("1", "2", "3", "4", "5", "6", "7", "8", "9", "Back", "0", "delete")
    }
}
