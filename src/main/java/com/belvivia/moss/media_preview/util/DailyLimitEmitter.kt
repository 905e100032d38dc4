/*
 * Runs after the route completes; the isFinishing check keeps a back press from reaching an
 * activity that is already closing.
 */
package com.belvivia.moss.media_preview.util

import androidx.fragment.app.FragmentActivity
import com.xiaojinzi.component.impl.RouterResult

/**
 * Closes the scan screen once the scanned app link has been routed, as the profile branch does.
 */
class DailyLimitEmitter(private val activity: FragmentActivity) : (RouterResult) -> Unit {
    override fun invoke(result: RouterResult) {
        if (!activity.isFinishing) activity.onBackPressed()
    }
}
