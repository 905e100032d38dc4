package app.contact.select

import androidx.activity.result.i_2
import androidx.fragment.app.v_2
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.contact.ContactSelectionListener
import com.belvivia.moss.contact.ContactSelectionListener2
import com.belvivia.moss.contact.select.ShareRoomPicker

/**
 * 联系人分享辅助类：封装 share 的初始化逻辑
 */
class ContactShareHelper(
    spanCount: Int,
    tag: String = "group_member_share",
    activity: v_2,
    recyclerView: RecyclerView,
    title: String?,
    contactAdapter: ContactSelectionListener2,
    selectListener: ShareRoomPicker? = null,
    selectable: Boolean = false,
    launcher: i_2<*>? = null
) {
    /**
     * Starts null on every instance; the constructor title goes to the handler, not here.
     */
    var shareTitle: String? = null
    val contactAdapter = contactAdapter
    val selectListener: ContactSelectionListener? = selectListener
    val selectable = selectable
    /**
     * Grid divider width, two dp converted to pixels when the helper is built.
     */
    val spacingSmall = DimenUtils.dp2px(2)
    val spacingLarge = DimenUtils.dp2px(16)

    /**
     * The grid, divider and adapter are only built on first access, so the recycler view is
     * untouched until then. The handler gets this helper itself, so it can read the adapter,
     * listener and spacing fields.
     */
    val shareLazy = lazy {
        recyclerView.grid(spanCount).divider {
            setDivider(spacingSmall)
            orientation = DividerOrientation.GRID
        }.setup(
            ShareContactHandler(
                helper = this,
                spaceTag = tag,
                activity = activity,
                title = title,
                resultLauncher = launcher
            )
        )
    }
}
