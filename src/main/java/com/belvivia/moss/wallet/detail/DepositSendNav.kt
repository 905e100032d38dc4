/*
 * Builds a list dialog whose tapped index picks a page class from a parallel list, then starts
 * that class with the asset attached; nothing is kept between calls.
 */
package com.belvivia.moss.wallet.detail

import android.app.Activity
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.payin.PayInActivity
import com.belvivia.moss.wallet.payout.PayOutActivity

/** Paying one asset in or out: the choice, then the page of the one chosen with the asset ("walletAsset"). */
object DepositSendNav {

    /** Asks whether [asset] is paid in (PayInActivity) or out (PayOutActivity), and opens that page. */
    fun openDepositSend(activity: Activity, asset: WalletAsset) {
        // Index 0 is pay in and 1 pay out, in the order of titles, so which from the click picks
        // the page for the tapped title: tapping the second title starts PayOutActivity.
        val pages = listOf(PayInActivity::class.java, PayOutActivity::class.java)
        val titles = arrayOf(
            activity.getString(R.string.crypto_wallet_deposit_page_title),
            activity.getString(R.string.crypto_wallet_withdraw_page_title),
        )
        AlertDialog.Builder(activity).setItems(titles) { _, which ->
            activity.startActivity(Intent(activity, pages[which]).putExtra("walletAsset", asset))
        }.show()
    }
}
