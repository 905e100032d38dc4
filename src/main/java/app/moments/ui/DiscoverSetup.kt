/*
 * Sets up a BindingAdapter for the discover list. It registers one layout per model class, one
 * bind callback and two click callbacks. Being a function type, an instance is called with the
 * adapter and its RecyclerView. The adapter then uses what was registered as rows bind and get
 * tapped. Binding switches on the model's class and does nothing for other types.
 */
package app.moments.ui

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.repo.flow.ContactRepo
import com.belvivia.moss.base.model.OfficialAccountsUnreadData
import com.belvivia.moss.base.model.eventbus.MomentsUnread
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.moments.ui.moments.DiscoverFragment
import com.drake.brv.BindingAdapter
import com.mobile.android.R
import kotlin.reflect.typeOf

/**
 * The rows of the discover tab (DiscoverRecyclerBinder): moments, with the unread count of likes
 * and comments and the avatar of the latest, and the official accounts with their newest article;
 * a tap opens the square or the official accounts.
 */
class DiscoverSetup(
    private val binder: DiscoverRecyclerBinder,
    private val fragment: DiscoverFragment,
) : (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, rv: RecyclerView) {
        // Each model class gets its own row layout; the two layout objects are created once per
        // setup call and reused for every row of their type.
        adapter.typePool[typeOf<MomentsUnread>()] = DiscoverMomentsLayout(2)
        adapter.typePool[typeOf<OfficialAccountsUnreadData>()] = DiscoverRaldeNixLayout(2)
        // Every row, whatever its type, goes through the private bind below with its view holder.
        adapter.onBind { this@DiscoverSetup.bind(this) }
        // Each tap builds a fresh DiscoverClickHandler: taps on the moments row root pass 0, and
        // taps on the official account content pass 1.
        adapter.onClick(R.id.discover_item_root) { DiscoverClickHandler(fragment, 0).invoke(this, it) }
        adapter.onClick(R.id.office_account_content) { DiscoverClickHandler(fragment, 1).invoke(this, it) }
    }

    private fun bind(holder: BindingAdapter.BindingViewHolder) {
        val view = holder.itemView
        // A null model or any class other than the two handled leaves the row untouched.
        when (val model = holder.getModel<Any?>()) {
            is MomentsUnread -> {
                val badge = holder.findView<TextView>(R.id.discover_item_badge)
                // The badge shows only for a positive count: unread 0 hides it, while unread 5
                // shows "5". The text is set in both cases.
                badge.visibility = if (model.unread > 0) View.VISIBLE else View.GONE
                badge.text = model.unread.toString()
                val avatar = holder.findView<ImageView>(R.id.discover_item_avatar)
                val pubkey = model.pubkey
                // The avatar shows only with a positive count and a pubkey. The image, though,
                // loads whenever a pubkey exists, using the contact's picture, or null when
                // ContactRepo has no such contact.
                avatar.visibility = if (model.unread > 0 && pubkey != null) View.VISIBLE else View.GONE
                if (pubkey != null) avatar.loadImage(pubkey, ContactRepo.instance.getContactItem(pubkey)?.picture)
            }

            is OfficialAccountsUnreadData -> {
                // With unread 3 the label is the title followed by " (3)"; with 0 it is the bare
                // title. The second argument is always null, and a row view that is not a
                // RaldeNixView is left as it is.
                val title = view.context.getString(R.string.moments_discover_official_accounts)
                (view as? com.belvivia.moss.moments.widget.RaldeNixView)?.bindAccount(
                    if (model.unread > 0) "$title (${model.unread})" else title, null
                )
            }
        }
    }
}
