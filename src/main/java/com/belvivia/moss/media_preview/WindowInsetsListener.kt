/*
 * Serves two callbacks through one untyped target. Insets are applied by casting the target to
 * PreviewActivity, and success results are forwarded by casting it to CheckAction. The target must
 * match whichever callback is registered, or the cast throws.
 */
package com.belvivia.moss.media_preview

import android.view.View
import com.belvivia.moss.base.manager.CheckAction
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.tasks.OnSuccessListener

class WindowInsetsListener(private val target: Any) : OnApplyWindowInsetsListener, OnSuccessListener<Any?> {

    override fun onApplyWindowInsets(
        v: View,
        windowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val self = target as PreviewActivity
        self.apply {
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            val leftEdge = systemBars.left
            val rightEdge = systemBars.right
            val bottomEdge = systemBars.bottom

            // Apply the insets paddings to the view.
            v.setPadding(leftEdge, 0, rightEdge, 0)
            // Only the root gets the bottom inset: with a bottom inset of 48, the bottom padding
            // of v stays 0 and the root's becomes 48.
            rootBinding.root.setPadding(leftEdge, 0, rightEdge, bottomEdge)
        }
        return windowInsets
    }

    override fun onSuccess(location: Any?) {
        (target as CheckAction).invoke(location)
    }
}
