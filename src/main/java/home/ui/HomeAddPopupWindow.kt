/*
 * Builds a focusable popup listing three actions: new chat, add contact and scanning a QR code.
 * The init block inflates the window layout into a RecyclerHolder, binds its recycler view and
 * sets up the list through HomeAddListAction, with openSelectedItem as the selection callback. A
 * tap dismisses the popup and then routes to the chosen screen.
 */
package home.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.binding.RecyclerListBinding
import com.app.android.R
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.model.HomeAddItem
import com.belvivia.moss.toolkit.qr.QRScanActivity
import com.xiaojinzi.component.impl.Router
import app.binding.base.ViewBindings

class HomeAddPopupWindow(val activity: FragmentActivity) : PopupWindow() {

    init {
        isFocusable = true
        val view = RecyclerHolder(activity, null).apply {
            LayoutInflater.from(activity).inflate(R.layout.layout_home_add_window_view, this)
        }
        // Fails with the resource name if the inflated layout lacks the recycler, before binding
        // is assigned.
        val recyclerView = ViewBindings.findChildViewById(view, R.id.tool_window_recycler) as RecyclerView?
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tool_window_recycler),
            )
        // binding is lateinit, so it must be set here before the list setup below reads it through
        // the cast.
        view.binding = RecyclerListBinding(view, recyclerView)
        view.setBackgroundResource(R.drawable.bg_home_add_window)
        contentView = view
        // The width is a fixed 148 dp converted to pixels, and the height follows the list
        // content.
        width = DimenUtils.dpToPx(148)
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true

        // The order of this list is the order the entries appear in the menu.
        val data = listOf(
            HomeAddItem.NEW_CHAT,
            HomeAddItem.ADD_CONTACT,
            HomeAddItem.SCAN,
        )
        (contentView as RecyclerHolder).binding.listView.linear().divider {
            setDrawable(R.drawable.bg_home_add_divider)
        }.setup(HomeAddListAction(::openSelectedItem, 0)).models = data
    }

    // Called with the tapped menu entry
    private fun openSelectedItem(item: HomeAddItem?) {
        // Dismissing first closes the popup even when item is null and nothing is opened.
        dismiss()
        when (item) {
            // A new chat starts from picking the contacts to chat with.
            HomeAddItem.NEW_CHAT -> Router.with(activity).host("contact").path("/select")
                .putInt("type", 3)
                .putString("selectAction", "group_create")
                .forward()
            HomeAddItem.ADD_CONTACT -> Router.with(activity).host("contact").path("/add").forward()
            // Both false flags are passed to the scanner intent as they stand.
            HomeAddItem.SCAN -> activity.startActivity(QRScanActivity.newIntent(activity, false, false))
            null -> {}
        }
    }
}
