package app.popup

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LayoutToolWindowViewBinding

/**
 * The content view of [ToolWindowPopup]: layout_tool_window_view is inflated into it, and
 * [binding] holds its list of tools.
 */
class ToolWindowView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /** Set by [ToolWindowPopup] right after inflating; read only after that. */
    lateinit var binding: LayoutToolWindowViewBinding
}
