/*
 * Builds the dashboard route through the router from the given activity and forwards it at once;
 * nothing is kept between calls.
 */
package com.belvivia.moss.wallet.detail

import android.app.Activity
import android.content.Intent
import com.xiaojinzi.component.impl.Router

/** The way back to the wallet's dashboard (route wallet/dashboard) from the pages opened from it. */
object WalletNav {

    /** Opens the dashboard; the one already in the task comes back, with the pages above it closed. */
    fun open(activity: Activity) {
        // SINGLE_TOP is needed beside CLEAR_TOP, which alone would finish and recreate the
        // existing dashboard rather than reuse it.
        Router.with(activity).host("wallet").path("/dashboard")
            .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .forward()
    }
}
