/*
 * Receives results from edit screens launched by MyProfileActivity and publishes updated profile
 * metadata. The resultIndex given at construction selects the field: 0 name, 1 about, 2 location,
 * and any other value the picture. Each case needs RESULT_OK and a non-null string extra
 * ("content" for text, "url" for the picture); otherwise nothing is published. The new value goes
 * to buildMetadata in its matching slot, and the other fields keep their stored values.
 */
package com.belvivia.moss.my.profile

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class ProfileResultCallback(
    val activity: MyProfileActivity,
    val resultIndex: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (resultIndex) {
            0 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    // A cancelled result or a missing extra stops here without publishing.
                    val content = result.data?.getStringExtra("content") ?: return
                    activity.viewModel.publishMetadata(MyProfileActivity.buildMetadata(activity, content, null, null, null, null))
                }
            }
            1 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val about = result.data?.getStringExtra("content") ?: return
                    activity.viewModel.publishMetadata(MyProfileActivity.buildMetadata(activity, null, about, null, null, null))
                }
            }
            2 -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val location = result.data?.getStringExtra("content") ?: return
                    activity.viewModel.publishMetadata(MyProfileActivity.buildMetadata(activity, null, null, null, location, null))
                }
            }
            else -> {
                if (result.resultCode == Activity.RESULT_OK) {
                    val picUrl = result.data?.getStringExtra("url") ?: return
                    activity.viewModel.publishMetadata(MyProfileActivity.buildMetadata(activity, null, null, picUrl, null, null))
                }
            }
        }
    }
}
