/*
 * Handles a fragment result by reading "alert_dialog_is_positive_key" and opening app settings
 * when it is true; a missing key reads as false.
 */
package com.belvivia.moss.base.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentResultListener

class AlertDialogResultListener(
    private val activity: AppCompatActivity
) : FragmentResultListener {

    override fun onFragmentResult(
        requestKey: String,
        result: Bundle,
    ) {

        val isPositive = result.getBoolean("alert_dialog_is_positive_key")

        if (isPositive) {
            activity.openAppSettings()
        }
    }
}
