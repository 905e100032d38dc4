/*
 * Turns the given recycler view into a linear list at construction and keeps the resulting
 * BindingAdapter, configured by ContactClickHandler with 4.
 */
package app.contact.select

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.wallet.list.ContactClickHandler
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

class ContactListBinder(
    activity: FragmentActivity,
    recyclerView: RecyclerView
) {
    val adapter: BindingAdapter = recyclerView.linear().setup(
        ContactClickHandler(activity, 4)
    )
}
