/*
 * Checks the camera and audio permissions, plus storage write on API 28 and lower, and asks for
 * the whole set if any is missing. The launcher is registered at construction, and results go to
 * PermissionsResultCallback. Navigation onward starts from onCreateView only when every permission
 * in the set is already granted.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.util.L
import kotlinx.coroutines.launch

class PermissionsFragment : Fragment() {
    /**
     * Registered in a field initializer so it exists before the fragment is created, as the result
     * API requires.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            PermissionsResultCallback(this),
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions += Manifest.permission.WRITE_EXTERNAL_STORAGE
        }

        // One missing permission is enough to request the full array, and break stops a second
        // launch.
        for (permission in permissions) {
            val status = ContextCompat.checkSelfPermission(requireContext(), permission)
            if (status != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch(permissions)
                break
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val layout = inflater.inflate(R.layout.fragment_permission, container, false) as FrameLayout

        // Checks again when the view is built. If any permission is still missing, it asks again
        // and returns the layout without navigating.
        for (permission in permissions) {
            val status = ContextCompat.checkSelfPermission(requireContext(), permission)
            if (status != PackageManager.PERMISSION_GRANTED) {
                L.e(TAG, "Re-requesting permissions...")
                permissionLauncher.launch(permissions)
                return layout
            }
        }
        lifecycleScope
            .launch { permissionsNavigateLaunchCoroutine(this@PermissionsFragment) }

        return layout
    }

    companion object {
        /**
         * This is a companion var, so the array, including any appended entry, is shared by all
         * instances.
         */
        internal var permissions =
            arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
            )

        private const val TAG = "PermissionsFragment"
    }
}
