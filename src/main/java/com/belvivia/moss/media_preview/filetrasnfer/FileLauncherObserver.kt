/*
 * Ties a content-picker launcher to a FragmentActivity's lifecycle, publishing it in FileLauncher
 * on create and clearing the launcher and callback there on destroy.
 */
package com.belvivia.moss.media_preview.filetrasnfer

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.belvivia.moss.call.ContactResultCallback

class FileLauncherObserver(
    private val host: FragmentActivity,
) : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        // Registering in onCreate meets the rule that activity-result launchers be registered
        // before the host reaches STARTED.
        FileLauncher.launcher = host.registerForActivityResult(
            ActivityResultContracts.GetContent(),
            ContactResultCallback(host, 2)::onActivityResult
        )
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clearing the shared holder stops it from keeping references to a destroyed activity.
        FileLauncher.launcher = null
        FileLauncher.callback = null
    }
}
