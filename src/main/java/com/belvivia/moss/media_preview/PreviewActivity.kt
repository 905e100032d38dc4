/*
 * Preview screen built on the library base class u1_2, whose views all come from one
 * ActivityPreviewBinding. The binding is created only in z(). A, B, C and y return views from it,
 * so they depend on z() having run first. onCreate installs a window-insets listener on the decor
 * view and hands PreviewMediaChangeListener and PreviewImageLoader to v and u. It also keeps a
 * flag for whether the current item's photo-sheet actions are offered.
 */
package com.belvivia.moss.media_preview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.flyjingfish.openimagelib.u1_2
import com.flyjingfish.openimagelib.widget.TouchCloseLayout
import com.belvivia.moss.sdk.util.L
import previewbinding.ActivityPreviewBinding

class PreviewActivity : u1_2() {
    /**
     * Assigned only in z(), and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootBinding: ActivityPreviewBinding

    /**
     * 返回根视图 TouchCloseLayout
     */
    override fun A(): TouchCloseLayout {
        return rootBinding.root
    }

    /**
     * 返回 ViewPager
     */
    override fun B(): ViewPager2 {
        return rootBinding.viewPager
    }

    /**
     * 返回触摸视图容器 FrameLayout
     */
    override fun C(): FrameLayout {
        return rootBinding.flTouchView
    }

    @JvmField
    var previewInfo: com.flyjingfish.openimagelib.beans.d_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ViewCompat.setOnApplyWindowInsetsListener(window.decorView, WindowInsetsListener(this))
        // Any exception from these two calls is logged through L.e and swallowed, so onCreate
        // still completes and the screen opens.
        try {
            v(PreviewMediaChangeListener(this))
            u(PreviewImageLoader(this))
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /**
     * 返回背景 View
     */
    override fun y(): View {
        return rootBinding.vBg
    }

    override fun z(): View {
        // A new binding is inflated on every call, so rootBinding always points at the most
        // recently returned root.
        rootBinding = ActivityPreviewBinding.inflate(layoutInflater)
        return rootBinding.root
    }

    companion object {
        const val INITIAL_INDEX = 0
    }

    /** Whether the actions of the item shown (its photo sheet) are offered. */
    var actionsVisible = false
        /**
         * Only updateActionVisibility can change it, so all writes pass through that one method.
         */
        private set

    fun updateActionVisibility(show: Boolean) {
        actionsVisible = show
    }
}
