/*
 * A PopupWindow whose content is a ToolWindowView with the tool-window layout inflated into it.
 * The layout must contain the recycler view, which is passed into the binding. The popup wraps its
 * content, takes focus, and gets a GestureDetector wired to PopupGestureListener.
 */
package app.popup

import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.binding.base.ViewBindings
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.toolkit.text.TextPreviewActivity
import databinding.LayoutToolWindowViewBinding

class ToolWindowPopup(activity: TextPreviewActivity) :
    PopupWindow() {
    @JvmField
    val gestureDetector: GestureDetector

    init {
        val toolWindowView = ToolWindowView(activity, null)
        // With a non-null root, inflate attaches the layout to toolWindowView, so the recycler is
        // searched for inside that view next.
        LayoutInflater.from(activity).inflate(R.layout.layout_tool_window_view, toolWindowView)
        // 初始化RecyclerView
        val recyclerView =
            ViewBindings.findChildViewById<RecyclerView>(toolWindowView, R.id.tool_window_recycler)
        // A layout without the recycler fails at once, naming the missing id, instead of leaving a
        // binding with a null view.
        if (recyclerView == null) {
            val resourceName = toolWindowView.resources.getResourceName(R.id.tool_window_recycler)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // The binding can only be built after the recycler is found, because it takes that view as
        // an argument.
        toolWindowView.binding = LayoutToolWindowViewBinding(toolWindowView, recyclerView)
        toolWindowView.setBackgroundResource(R.drawable.bg_tool_window)

        // 设置PopupWindow属性
        this.contentView = toolWindowView
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // A focusable PopupWindow takes input focus from the window below it, so key events such
        // as back go to the popup.
        this.isFocusable = true
        // The detector is created last, with a listener that holds this popup. Nothing here feeds
        // it touch events; a caller must pass them to gestureDetector.
        gestureDetector = GestureDetector(
            activity,
            PopupGestureListener(this)
        )
    }
}
