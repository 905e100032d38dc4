package app.contact.select

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.contact.ContactSelectionListener
import com.belvivia.moss.contact.ContactSelectionListener2
import com.belvivia.moss.sdk.model.dto.SelectContactItem

/**
 * 联系人分享辅助类：封装 share 的初始化逻辑
 */
class ContactShareHelper(
    mode: Int,
    tag: String? = "group_member_share",
    activity: FragmentActivity,
    recyclerView: RecyclerView,
    title: String?,
    contactAdapter: ContactSelectionListener2? = null,
    selectListener: ContactSelectionListener? = null,
    selectable: Boolean = false,
    launcher: ActivityResultLauncher<Intent>? = null
) {
    /**
     * Starts null on every instance; the constructor title goes to the handler, not here.
     */
    var shareTitle: String? = null

    /** The list fragment that shows this list, when there is one; header taps go through it. */
    var fragment: ContactListFragment? = null
    val contactAdapter = contactAdapter
    val selectListener: ContactSelectionListener? = selectListener
    val selectable = selectable
    /**
     * Grid divider width, two dp converted to pixels when the helper is built.
     */
    val spacingSmall = DimenUtils.dp2px(2)
    val spacingLarge = DimenUtils.dp2px(16)

    /**
     * The list, divider and adapter are only built on first access, so the recycler view is
     * untouched until then. The handler gets this helper itself, so it can read the adapter,
     * listener and spacing fields.
     */
    val shareLazy = lazy {
        recyclerView.linear().divider {
            setDivider(spacingSmall)
            orientation = DividerOrientation.GRID
        }.setup(
            SelectActionHandler(this, mode, tag, activity, title, launcher)
        )
    }

    /**
     * Selects every selectable contact of the list and reports them to the listener as one batch.
     */
    fun selectAll() {
        val adapter = shareLazy.value
        val selected = ArrayList<SelectContactItem>()
        adapter.models?.forEach {
            if (it is SelectContactItem && it.isEnable) {
                if (!it.isSelect) {
                    it.isSelect = true
                    it.time = System.currentTimeMillis()
                }
                selected.add(it)
            }
        }
        adapter.notifyDataSetChanged()
        contactAdapter?.onSelectionChanged(selected, true)
    }
}
