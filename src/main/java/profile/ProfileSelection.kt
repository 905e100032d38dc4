/*
 * Turns a RecyclerView into a five-column grid of members with 16dp spacing. It creates the
 * adapter through ProfileActionHandler and passes itself in. It holds the multiSelect flag and the
 * selectedUsers list, which the handler reads at click time.
 */
package profile

import com.drake.brv.BindingAdapter
import com.drake.brv.annotaion.DividerOrientation
import com.drake.brv.utils.dividerSpace
import com.drake.brv.utils.grid
import com.drake.brv.utils.setup
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.util.DimenUtils
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity

class ProfileSelection(
    applicationContext: BaseActivity<*, *>,
    groupId: String?,
    recyclerView: RecyclerView
) {
    val adapter: BindingAdapter
    var multiSelect = false
    var selectedUsers: List<ProfileUser>? = null

    fun updateSelection(users: List<ProfileUser>) {
        val models = adapter.models
        if (models != null && models.isNotEmpty()) {
            // The new list is applied only when it differs element by element from the ProfileUser
            // models already shown. This avoids resetting the adapter with identical data.
            val currentModel = models.filterIsInstance<ProfileUser>()
            if (currentModel != users) adapter.models = users
        } else adapter.models = users
    }

    /**
     * The adapter is a val, so it must be assigned here. The properties above are already
     * initialised by the time the handler receives this object.
     */
    init {
        recyclerView.dividerSpace(DimenUtils.dpToPx(16), DividerOrientation.GRID)
        recyclerView.grid(5)
        adapter = recyclerView.setup(ProfileActionHandler(applicationContext, groupId, this))
    }

    // 优先取已选用户的公钥，否则取列表中全部成员的公钥
    fun getSelectedPubkeys(): Array<String>? {
        if (selectedUsers?.isNotEmpty() == true) {
            return selectedUsers?.mapNotNull { it.pubkey }?.toTypedArray()
        }
        // Returns null when the adapter has no models. Users without a pubkey are skipped, so the
        // array can be empty.
        return adapter.models?.filterIsInstance<ProfileUser>()?.mapNotNull { it.pubkey }?.toTypedArray()
    }
}
