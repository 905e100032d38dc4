/*
 * Sets up the account list as a linear list with two row types: User rows and an EmptyItem row. It
 * also keeps the editing flag that the row binder and click handler read. Rows are bound by a
 * TransferLambdaDispatcher, and clicks on either row type go to one ProfileClickHandler; both are
 * given this state, so they see the current flag.
 */
package com.belvivia.moss.my.settings

import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.model.EmptyItem
import com.belvivia.moss.home.conversation.profile.ProfileClickHandler
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.wallet.transfer.TransferLambdaDispatcher
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/**
 * The account list of the switch account screen: one row per stored account and a last row to
 * add one. While [editing], the rows offer to remove an account instead of switching to it.
 */
class AccountEditState(val activity: SwitchAccountActivity, recyclerView: RecyclerView) {

    /**
     * A plain var, so changing it rebinds nothing by itself; rows show the new mode only when they
     * are bound again.
     */
    var editing: Boolean = false

    /** The row binder's name for [editing]. */
    val editMode: Boolean get() = editing

    /** The row click handler's name for [editing]. */
    val isDeleteMode: Boolean get() = editing

    val adapter: BindingAdapter = recyclerView.linear().setup {
        addType<User>(R.layout.recycler_item_switch_account)
        addType<EmptyItem>(R.layout.recycler_item_add_account)
        onBind {
            TransferLambdaDispatcher(4, activity, this@AccountEditState).invoke(this)
        }
        onClick(R.id.switch_account_item, R.id.add_account_item, block = ProfileClickHandler(this@AccountEditState, activity, this))
    }
}
