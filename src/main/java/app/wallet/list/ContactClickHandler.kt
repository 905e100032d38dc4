/*
 * One class plays both roles of a contact list. Built with any kind other than 3, it registers the
 * contact row layout, binds each row's ContactItem view to its ContactItemDto, and installs a
 * second instance of kind 3 as the click handler of the contact_item view. On a click, that
 * instance reads the row's model and starts ProfileActivity with the contact's pubkey in the
 * "pubkey" extra. The two instances share only the activity.
 */
package app.wallet.list

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.contact.ProfileActivity
import com.belvivia.moss.contact.widget.ContactItem
import com.belvivia.moss.sdk.model.dto.ContactItemDto

/**
 * Contact rows of a list. Kind 3 is a click on a row's view and opens that contact's profile;
 * kind 4 sets up a list of contact rows (the adapter and the recycler view are passed in).
 */
class ContactClickHandler(
    private val activity: FragmentActivity,
    private val kind: Int,
) : (Any?, Any?) -> Unit {

    override fun invoke(receiver: Any?, argument: Any?) {
        when (kind) {
            3 -> {
                val holder = receiver as BindingAdapter.BindingViewHolder
                val model = holder.getModel<Any?>()
                // Only contacts with a key have a profile to open.
                if (model is ContactItemDto && model.pubkey != null) {
                    activity.startActivity(Intent(activity, ProfileActivity::class.java).putExtra("pubkey", model.pubkey))
                }
            }

            else -> {
                // Every kind except 3 ends up here, so the receiver must be the adapter, or the
                // cast fails.
                val adapter = receiver as BindingAdapter
                adapter.addType<ContactItemDto>(R.layout.recycler_item_contact_user)
                adapter.onBind {
                    findView<ContactItem>(R.id.contact_item_user).setContactItemDto(getModel())
                }
                adapter.onClick(R.id.contact_item, block = ContactClickHandler(activity, 3))
            }
        }
    }
}
