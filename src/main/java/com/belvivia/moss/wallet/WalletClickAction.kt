/*
 * Built as a View click function so it can be passed straight to a click listener; invoke picks
 * the action by the kind given at construction, and any kind but 6 does nothing.
 */
package com.belvivia.moss.wallet

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.belvivia.moss.wallet.settings.account.delete.DeleteWalletAccountActivity

/**
 * Click actions of the wallet's pages, by kind; 6 opens deleting the wallet account.
 */
class WalletClickAction(private val activity: AppCompatActivity, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            6 -> activity.startActivity(DeleteWalletAccountActivity.IntentFactory.createIntent(activity))
            else -> Unit
        }
    }
}
