package com.belvivia.moss.media_preview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.viewpager2.widget.ViewPager2
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.flyjingfish.openimagelib.beans.d_2
import com.flyjingfish.openimagelib.u1_2
import com.flyjingfish.openimagelib.widget.TouchCloseLayout
import com.belvivia.moss.base.util.ResultListenerFactory
import com.belvivia.moss.base.util.UiModeHelper
import databinding.MomentsPreviewBinding
import kotlin.jvm.internal.Ref

class MomentsLocalPreviewActivity : u1_2() {
    lateinit var rootBinding: MomentsPreviewBinding
    var previewInfo: d_2? = null
    /**
     * These overrides hand the base preview class its views; z must run first since it creates
     * rootBinding.
     */
    override fun A(): TouchCloseLayout {
        return rootBinding.previewRoot
    }

    override fun B(): ViewPager2 {
        return rootBinding.viewPager
    }

    override fun C(): FrameLayout {
        return rootBinding.flTouchView
    }

    override fun z(): View {
        rootBinding = MomentsPreviewBinding.inflate(layoutInflater)
        return rootBinding.root
    }

    companion object {
        const val INITIAL_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returns insets unchanged so the decor view keeps its default handling.
        ViewCompat.setOnApplyWindowInsetsListener(window.decorView) { v, insets ->
            insets
        }
        val isDark = UiModeHelper.isNightMode(this)

        ResultListenerFactory.applyStatusBar(this, !isDark)
        // Shared with the delete action and the page listener
        val mediaCount = Ref.IntRef()
        // Reads the adapter count at creation; 0 if no adapter is attached yet.
        mediaCount.element = rootBinding.viewPager.adapter?.itemCount ?: 0

        rootBinding.toolbar.setupBackTitle(mediaCount.element.toString(), {
            finish()
        }, false)
        val index = Ref.IntRef()

        // The delete sheet confirms first; its result removes the item shown, or closes the screen
        // on the last one.
        rootBinding.toolbar.setRightIcon(R.drawable.ic_moments_local_media_delete, PreviewClickHandler(this, mediaCount, index, 1))

        v(PreviewPageChangeListener(this, index, mediaCount))
    }

    override fun y(): View? {
        return rootBinding.vBg
    }

    /** Whether the bottom bar (the item's actions) is offered for the item shown. */
    var bottomBarEnabled = false
        private set

    fun updateBottomBar(enabled: Boolean) {
        bottomBarEnabled = enabled
    }

    /** The preview's items, as the delete sheet removes one. */
    val mediaAdapter = MediaAdapter()

    inner class MediaAdapter {
        fun removeAt(position: Int) = removeItem(position)
    }
}
